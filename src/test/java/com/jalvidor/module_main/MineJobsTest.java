/*
 * Robolectric tests for the 我的 side of the app, and each test starts by signing in through the
 * AppTest helpers. One test opens the third menu entry of MainActivity and checks the home details
 * that the mine fragment loads. Another edits personal information and checks it both in the
 * serialized user copy and in the server's own answer. The last switches to another home and
 * expects later requests to use that account. Views are read by id through the text helper, and
 * each asynchronous load is awaited with idleUntil instead of a fixed wait.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.ui.MainActivity;
import com.jalvidor.module_main.ui.MyHomeActivity;
import com.jalvidor.module_main.ui.MyMemberActivity;
import com.jalvidor.module_main.ui.OpenDoorRecordActivity;
import com.jalvidor.module_main.ui.PersonalInformationActivity;
import com.jalvidor.module_main.ui.fragment.MineFragment;
import com.velnelio.library_common.retrofit.RetrofitManager;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineJobsTest extends AppTest {

    // the 我的 tab shows the user's home; 家庭成员 opens its screen
    @Test
    public void mineTabShowsHomeAndOpensMembers() {
        signIn(MOBILE, PASSWORD);
        // Grants the storage, camera and audio permissions first, so MainActivity is launched with
        // them already held.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        MainActivity main = launch(MainActivity.class);
        GridView menu = main.findViewById(R.id.menu_gv);
        // Child 2 is the third menu cell, and passing 2 as both position and id selects the 我的
        // tab.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        View mine = null;
        // The fragment manager holds every tab fragment, and the loop keeps only the
        // MineFragment's view; if that fragment were not attached, mine would stay null and the
        // lookups below would throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        // The value is copied into an effectively final local because the lambda given to
        // idleUntil cannot capture mine, which the loop reassigns.
        View v = mine;
        // The community name is used as the sign that the home details have arrived, so the fields
        // after it are read only once the load is done.
        idleUntil(() -> text(v, R.id.community_tv).endsWith("翠湖花园"));
        assertEquals("张伟", text(v, R.id.name_tv));
        assertTrue(text(v, R.id.roomnum_tv).endsWith("A区1栋1单元101室"));
        assertTrue(text(v, R.id.area_tv).endsWith("89.50m²"));
        assertTrue(v.findViewById(R.id.member_it).performClick());
        next(MyMemberActivity.class);
    }

    // empty name refused; name, sex, birthday saved and still there after a restart
    @Test
    public void personalInformationSavedAndRestored() throws Exception {
        signIn(MOBILE, PASSWORD);
        PersonalInformationActivity a = launch(PersonalInformationActivity.class);
        // A single space must count as no name, so confirm is refused with a toast and the
        // activity stays open.
        type(a, R.id.name_tv, " ");
        click(a, R.id.confirm_tv);
        awaitToast("请填写姓名");
        assertFalse(a.isFinishing());
        type(a, R.id.name_tv, "张伟强");
        a.findViewById(R.id.woman_rb).performClick();
        click(a, R.id.birthday_rl);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.common_picker_date)).updateDate(1990, 4, 20);
        assertTrue(picker.findViewById(R.id.common_picker_confirm_tv).performClick());
        assertEquals("1990-05-20", text(a, R.id.birthday_tv));
        click(a, R.id.confirm_tv);
        // Saving goes over the network, so the test waits for the activity to finish rather than
        // idling a fixed time.
        idleUntil(a::isFinishing);

        // Sex and birthday are wiped in memory and then the serialized copy is reloaded, so the
        // asserts pass only if the save was persisted; they read the same user reference, so they
        // rely on deserializUserInstance refilling that instance.
        UserInfoInstance user = UserInfoInstance.getInstance();
        user.setSex(0);
        user.setBirthday(null);
        UserInfoSerializUtil.deserializUserInstance();
        assertEquals("张伟强", user.getName());
        // Sex 2 matches the woman button chosen above.
        assertEquals(2, user.getSex());
        assertEquals("1990-05-20", user.getBirthday());
        // Asks the server directly with the stored authorization and blocks for its first answer,
        // so the saved values are also checked on the server side.
        UserInfoResBean.DataBean detail = JSON.parseObject(RetrofitManager.getInstance().getService(ApiService.class)
                .loadCurrentUserInfo(user.getAuthorization(), 0).blockingFirst().string(), UserInfoResBean.class).getData();
        assertEquals("张伟强", detail.getName());
        assertEquals(2, detail.getSex());
        assertEquals("1990-05-20", detail.getBirthday());
    }

    // switching to the other home moves the tick; later calls use that account
    @Test
    public void switchHomeMovesTickAndToken() {
        signIn(MOBILE, PASSWORD);
        MyHomeActivity a = launch(MyHomeActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Position 1 is the second home, and its holder exists only after the list has loaded and
        // been laid out.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View other = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("翠湖花园", text(other, R.id.community_name_tv));
        assertTrue(text(other, R.id.text_tv).startsWith("B区6栋2单元502室"));
        // Before the switch, the tick (select_iv) is hidden on this home.
        assertEquals(View.GONE, other.findViewById(R.id.select_iv).getVisibility());
        assertTrue(other.performClick());
        // Tapping the other home signs in again, hence the 登录成功 toast, and the user id then
        // becomes 4.
        awaitToast("登录成功");
        assertEquals(4, UserInfoInstance.getInstance().getId());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_iv).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_iv).getVisibility());
        assertTrue(a.isFinishing());

        // The records screen is opened after the switch, and it must list three records for the
        // account now in use.
        OpenDoorRecordActivity records = launch(OpenDoorRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Reads the text of the TextView with this id under parent; a view that is not a TextView
     * throws ClassCastException, and a missing id ends in a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
