/*
 * Robolectric tests for the service, life and home tabs of MainActivity, and for the news and
 * remote door screens, all run against the test server through the AppTest helpers. The helpers
 * find attached fragments, flatten the visible texts of a view tree into one string, and tap the
 * first banner page to read the url extra of the WebViewActivity it starts. Several tests pause
 * the server to check failure toasts, a repaint from the cache, or a retry, and they resume it in
 * finally so no later step is left offline. One test binds adapter rows by hand to check that a
 * rebound row drops its earlier pictures.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvidor.module_main.adapter.NewsMessageAdapter;
import com.alibaba.fastjson.JSON;
import com.jalvidor.module_main.adapter.ServiceFragmentAdapter;
import com.jalvidor.module_main.model.ServiceFragmentNewsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.ui.MainActivity;
import com.jalvidor.module_main.ui.NewsMessageActivity;
import com.jalvidor.module_main.ui.OpenDoorRecordActivity;
import com.jalvidor.module_main.ui.RemoteOpenDoorActivity;
import com.jalvidor.module_main.ui.WebViewActivity;
import com.jalvidor.module_main.ui.fragment.HomeFragment;
import com.jalvidor.module_main.ui.fragment.LifeFragment;
import com.jalvidor.module_main.ui.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ServiceJobsTest extends AppTest {

    /**
     * Signs in, grants the permissions, then launches MainActivity; the tabs start loading their
     * data from this launch.
     */
    private MainActivity signedInMain() {
        signIn(MOBILE, PASSWORD);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return launch(MainActivity.class);
    }

    /**
     * Polls the fragment manager until a fragment of cls has a view, and returns the first match.
     * Matches go into a list because the lambda can only change captured state, not assign a
     * local. The list is not cleared between polls, but polling stops as soon as it holds
     * anything.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        List<F> found = new ArrayList<>();
        idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found.add(cls.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** All texts shown under view, in tree order, joined by "|". */
    static String texts(View view) {
        // The TextView check comes before the visibility check, so a hidden TextView still adds
        // its text; only hidden groups are skipped.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        // A group that is not VISIBLE adds nothing. For example, a visible row holding TextViews A
        // and B gives A|B|, and the same row set to GONE gives an empty string.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Waits until the banner holds at least one ImageView page, clicks the first page, and returns
     * the url extra of the WebViewActivity that this click starts.
     */
    private String tapBanner(View root) {
        View banner = root.findViewById(R.id.banner);
        List<View> pages = new ArrayList<>();
        idleUntil(() -> { collect(banner, pages); return !pages.isEmpty(); });
        assertTrue(pages.get(0).performClick());
        return next(WebViewActivity.class).getIntent().getStringExtra("url");
    }

    /**
     * Collects every ImageView under view, depth first, including view itself; for a view that is
     * not a group, the loop condition fails at once and the recursion ends.
     */
    private static void collect(View view, List<View> images) {
        if (view instanceof ImageView) images.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), images);
    }

    /**
     * Builds the URL the app should open for an h5 page: the app.baseurl property, then /h5/, the
     * page, and the current authorization as token. For example, base B with page service_focus/1
     * and authorization T gives B/h5/service_focus/1?token=T.
     */
    private static String h5(String page) {
        return System.getProperty("app.baseurl") + "/h5/" + page + "?token=" + UserInfoInstance.getInstance().getAuthorization();
    }

    @Test // community name, banners, functions, news; load-more; offline repaint from the cache
    public void serviceTab() {
        ServiceFragment tab = fragment(signedInMain(), ServiceFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        ServiceFragmentAdapter adapter = (ServiceFragmentAdapter) list.getAdapter();
        // Twelve items is the first page as the adapter holds it, and the community name and the
        // 更多服务 entry show that the header rows were drawn as well.
        idleUntil(() -> adapter.getItemCount() == 12 && texts(list).contains("翠湖花园|") && texts(list).contains("更多服务|"));
        assertEquals("社区跳蚤市场本周六开市", adapter.getItemData(2).getTitle());
        assertEquals(h5("service_focus/1"), tapBanner(list));
        // A scroll this large reaches the end and triggers load-more; the count becomes 4 and
        // position 2 changes its title, so the list then shows the next page's data.
        list.scrollBy(0, 100_000);
        idleUntil(() -> adapter.getItemCount() == 4);
        assertEquals("快递柜扩容完成", adapter.getItemData(2).getTitle());
        // With the server paused, a fresh MainActivity must repaint the first page, banner
        // included, from its cache; finally resumes the server even if an assert fails.
        server.pause();
        try {
            RecyclerView offline = fragment(launch(MainActivity.class), ServiceFragment.class).getView().findViewById(R.id.recyclerview);
            idleUntil(() -> offline.getAdapter().getItemCount() == 12 && texts(offline).contains("物业缴费|"));
            assertEquals("社区跳蚤市场本周六开市", ((ServiceFragmentAdapter) offline.getAdapter()).getItemData(2).getTitle());
            assertEquals(h5("service_focus/1"), tapBanner(offline));
        } finally {
            server.resume();
        }
    }

    @Test // a failed load-more is finished and, scrolled to the end again, asks for the same page
    public void serviceLoadMoreAfterFailure() {
        RecyclerView list = fragment(signedInMain(), ServiceFragment.class).getView().findViewById(R.id.recyclerview);
        ServiceFragmentAdapter adapter = (ServiceFragmentAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() == 12);
        scrollToEndAgainAfterFailure(list);
        idleUntil(() -> adapter.getItemCount() == 4);
        assertEquals("快递柜扩容完成", adapter.getItemData(2).getTitle());
    }

    /** Scrolls to the end while the server is down, waits for the failure toast, then scrolls there again with it back. */
    private void scrollToEndAgainAfterFailure(RecyclerView list) {
        server.pause();
        list.scrollBy(0, 100_000);
        awaitToast("连接失败，请检查您的网络连接");
        server.resume();
        // Scrolling up a little first moves away from the end, so the next large scroll reaches
        // the end again and fires a new load-more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
    }

    @Test // a news row bound again to an item with fewer images shows no picture of the item before
    public void reboundNewsRowsDropEarlierPictures() {
        MainActivity main = signedInMain();
        // A standalone adapter is fed four hand-built news items with 1, 0, 3 and 2 images. The
        // rebound calls use positions 2 to 5, which the test pairs with items a to d: row a is
        // rebound to b, and row c is rebound to d.
        ServiceFragmentAdapter adapter = new ServiceFragmentAdapter(main);
        String img = System.getProperty("app.baseurl") + "/images/service_news_";
        adapter.setDatas(JSON.parseArray("[{title:'a',create_time:'2026-12-16 06:40:00',images:['" + img + "1_1.png']},"
                + "{title:'b',create_time:'2026-12-16 06:40:00',images:[]},"
                + "{title:'c',create_time:'2026-12-16 06:40:00',images:['" + img + "2_1.png','" + img + "2_2.png','" + img + "2_3.png']},"
                + "{title:'d',create_time:'2026-12-16 06:40:00',images:['" + img + "5_1.png','" + img + "5_2.png']}]",
                ServiceFragmentNewsResBean.DataBean.class));
        ViewGroup parent = main.findViewById(android.R.id.content);
        // A one-image row first shows item a's picture, then must show no drawable once it is
        // bound to b, which has no images.
        ImageView single = rebound(adapter, parent, ServiceFragmentAdapter.itemType1, 2, 3, R.id.news_image);
        assertNull(single.getDrawable());
        // A three-image row bound to d, which has only two images, must leave its third image view
        // empty.
        ImageView third = rebound(adapter, parent, ServiceFragmentAdapter.itemType2, 4, 5, R.id.news_image3);
        assertNull(third.getDrawable());
    }

    /** Binds one laid-out row to position first, waits for its image view to show a picture, then binds it to then. */
    private static ImageView rebound(ServiceFragmentAdapter adapter, ViewGroup parent, int type, int first, int then, int imageId) {
        // The holder is not attached to a RecyclerView, so it is measured and laid out at 1080x300
        // by hand, which gives its image views a size before images are loaded.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        holder.itemView.layout(0, 0, 1080, 300);
        ImageView image = holder.itemView.findViewById(imageId);
        adapter.onBindViewHolder(holder, first);
        // Waiting for the first picture means that a null drawable after the second bind shows the
        // picture was cleared, not that it never loaded.
        idleUntil(() -> image.getDrawable() != null);
        adapter.onBindViewHolder(holder, then);
        // Idling lets any pending work from the first bind finish, so a stale picture arriving
        // late would still be caught.
        idle();
        return image;
    }

    @Test // the life tab loads banners, 8 functions and 4 recommendations once shown, again after a failed load
    public void lifeTab() {
        MainActivity main = signedInMain();
        LifeFragment life = fragment(main, LifeFragment.class);
        RecyclerView functions = life.getView().findViewById(R.id.recyclerview1);
        RecyclerView recommend = life.getView().findViewById(R.id.recyclerview2);
        GridView tabs = main.findViewById(R.id.menu_gv);
        // The first visit to the life tab happens offline, so its loads fail with the network
        // toast; after resuming, switching away and back must load again.
        server.pause();
        assertTrue(tabs.performItemClick(tabs.getChildAt(1), 1, 1));
        awaitToast("连接失败，请检查您的网络连接");
        server.resume();
        assertTrue(tabs.performItemClick(tabs.getChildAt(0), 0, 0));
        assertTrue(tabs.performItemClick(tabs.getChildAt(1), 1, 1));
        // A good load gives 8 function cells and 4 recommendations, and the named texts show that
        // the cells were bound, not only counted.
        idleUntil(() -> functions.getAdapter().getItemCount() == 8 && recommend.getAdapter().getItemCount() == 4
                && texts(functions).contains("生鲜超市|") && texts(recommend).contains("进口车厘子 2斤装|"));
        assertEquals(h5("life_focus/1"), tapBanner(life.getView()));
        // The second recommendation opens the life_recommend/2 page with the current token.
        assertTrue(recommend.getChildAt(1).performClick());
        assertEquals(h5("life_recommend/2"), next(WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test // unlock icon → door confirmed → toast, and a 远程 record heads the records
    public void remoteDoorOpening() {
        fragment(signedInMain(), ServiceFragment.class).getView().findViewById(R.id.unlock_iv).performClick();
        RecyclerView doors = next(RemoteOpenDoorActivity.class).findViewById(R.id.recyclerview);
        // The server returns three doors, and the first row's texts are just the door name and its
        // button label.
        idleUntil(() -> doors.getChildCount() == 3);
        assertEquals("南大门|开门|", texts(doors.getChildAt(0)));
        assertTrue(doors.getChildAt(0).findViewById(R.id.opendoor_tv).performClick());
        // The tap shows a confirm dialog, and the command is sent only after its confirm button is
        // pressed.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick());
        awaitToast("开门指令发送成功！");
        RecyclerView records = launch(OpenDoorRecordActivity.class).findViewById(R.id.recyclerview);
        // The new remote opening must be the first row of the record list.
        idleUntil(() -> records.getChildCount() > 0);
        String first = texts(records.getChildAt(0));
        assertTrue(first, first.contains("设备：小区南大门|") && first.contains("类型：远程控制|"));
    }

    @Test // news grouped by month; the 系统通知 filter chosen in the dialog
    public void newsMessages() {
        signIn(MOBILE, PASSWORD);
        NewsMessageActivity activity = launch(NewsMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.news_recyclerview);
        NewsMessageAdapter adapter = (NewsMessageAdapter) list.getAdapter();
        // Unfiltered, the data holds a single month group, and that group's month header is the
        // first text in the list.
        idleUntil(() -> texts(list).contains("冬季消防安全提示|"));
        assertEquals(1, adapter.getDataList().size());
        assertTrue(texts(list).startsWith("2026年12月|关于12月18日小区停水的通知|"));
        click(activity, R.id.filter_tv);
        // three_tv in the filter dialog picks 系统通知. The filtered answer has two month groups, and
        // the 停水 notice is gone from it.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.three_tv).performClick());
        idleUntil(() -> adapter.getDataList().size() == 2 && texts(list).contains("人脸识别开门上线|"));
        assertEquals("系统通知", text(activity, R.id.filter_tv));
        assertTrue(texts(list).startsWith("2026年12月|App 新版本更新说明|"));
        assertEquals("2026年11月", adapter.getItemData(1).getMonth());
        assertEquals("系统维护公告", adapter.getItemData(1).getList().get(0).getName());
        assertFalse(texts(list).contains("停水"));
    }

    @Test // scrolling to the end of the messages appends the next page after the first, also after a failed try
    public void newsMessagesPaging() {
        signIn(MOBILE, PASSWORD);
        RecyclerView list = launch(NewsMessageActivity.class).findViewById(R.id.news_recyclerview);
        NewsMessageAdapter adapter = (NewsMessageAdapter) list.getAdapter();
        idleUntil(() -> adapter.getDataList().size() == 1 && texts(list).contains("冬季消防安全提示|"));
        // The first load-more fails offline; the same page is then asked for again and must be
        // appended.
        scrollToEndAgainAfterFailure(list);
        // After the retry there are three month groups, and the first has grown to three entries.
        idleUntil(() -> adapter.getDataList().size() == 3);
        assertEquals(3, adapter.getItemData(0).getList().size());
        assertEquals("第三届业主大会召开通知", adapter.getItemData(1).getList().get(0).getName());
        assertEquals("2026年11月", adapter.getItemData(2).getMonth());
    }

    @Test // HomeFragment in MainActivity loads news; offline it shows the network tip, a tap retries
    public void homeFragment() {
        MainActivity main = signedInMain();
        // A HomeFragment is added over the activity content under its own tag. A second one is
        // added while the server is paused, so its first load fails.
        RecyclerView list = addHome(main, "home").getView().findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && texts(list).contains("App 新版本更新说明|"));
        assertTrue(texts(list).contains("关于12月18日小区停水的通知|"));
        server.pause();
        try {
            View view = addHome(main, "home2").getView();
            View tip = view.findViewById(R.id.tipview);
            // Offline, the tip view is shown and the list is GONE.
            idleUntil(() -> tip.getVisibility() == View.VISIBLE);
            assertEquals("网络连接失败，点击重试|", texts(tip));
            assertEquals(View.GONE, view.findViewById(R.id.recyclerview).getVisibility());
            server.resume();
            // Tapping the tip retries the load; success hides the tip and shows the news.
            assertTrue(tip.performClick());
            idleUntil(() -> tip.getVisibility() == View.GONE && texts(view).contains("App 新版本更新说明|"));
        } finally {
            // Resumes again in finally in case an assert fails before the inner resume.
            server.resume();
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view can be read as soon as this
     * returns.
     */
    private static HomeFragment addHome(MainActivity main, String tag) {
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, tag).commitNow();
        return home;
    }
}
