/*
 * Tests the door screens. Open-door records are grouped by day, paged, and filtered by type
 * through a dialog. The no-data tip switches on and off with the filter. A temporary password can
 * be applied for, viewed in detail and copied. Each test waits on adapter counts with idleUntil
 * before reading rows. The row helper scrolls and looks up inside idleUntil, so a row not yet
 * loaded or laid out is waited for rather than returned null.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvidor.module_main.ui.OpenDoorPswActivity;
import com.jalvidor.module_main.ui.OpenDoorPswDetailsActivity;
import com.jalvidor.module_main.ui.OpenDoorRecordActivity;
import com.jalvidor.module_main.widgth.ShowBigPhotoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DoorJobsTest extends AppTest {

    // records newest first grouped by day and paged, filtered by type through the dialog, large photo on tap
    @Test
    public void recordsGroupedFilteredAndPhotoShown() {
        signIn(MOBILE, PASSWORD);
        OpenDoorRecordActivity a = launch(OpenDoorRecordActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The first load for the seeded resident yields 21 items.
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals("2026年12月16日", text(row(rv, 0), R.id.date_tv));
        // top_layout holds the day header. It is shown on the first record of a day (row 1 starts
        // a new day) and hidden on later records of the same day (row 2).
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.top_layout).getVisibility());
        assertEquals("2026年12月15日", text(row(rv, 1), R.id.date_tv));
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.top_layout).getVisibility());
        // Reaching the last row, 20, triggers the load-more listener, which appends the next page:
        // 21 becomes 24 items.
        row(rv, 20);
        idleUntil(() -> rv.getAdapter().getItemCount() == 24);
        assertEquals("2026年11月28日", text(row(rv, 23), R.id.date_tv));

        click(a, R.id.right_tv);
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.findViewById(R.id.face_discern_tv).performClick());
        // Choosing a type reloads the list from scratch: the count drops to 5 and right_tv shows
        // the chosen type.
        idleUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("人脸识别", text(a, R.id.right_tv));
        for (int i = 0; i < 5; i++) {
            assertEquals("类型：人脸识别", text(row(rv, i), R.id.type_tv));
        }
        assertEquals("2026年12月15日", text(row(rv, 0), R.id.date_tv));

        // Tapping a record's image area opens ShowBigPhotoDialog as the latest dialog, already
        // showing.
        assertTrue(row(rv, 0).findViewById(R.id.image_ll).performClick());
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo instanceof ShowBigPhotoDialog);
        assertTrue(photo.isShowing());
    }

    // a type with no records shows the no-data tip; a type with records then shows them and hides the tip
    @Test
    public void recordsFilterHidesEmptyTip() {
        // A second seeded resident with 2 records and none of the face type.
        signIn("13900139005", "abc12345");
        OpenDoorRecordActivity a = launch(OpenDoorRecordActivity.class);
        View tip = a.findViewById(R.id.tipview);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        click(a, R.id.right_tv);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.face_discern_tv).performClick());
        // No matching records makes the tip visible. Choosing the IC type then shows the list
        // again and hides the tip.
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        click(a, R.id.right_tv);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iccard_tv).performClick());
        idleUntil(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals("类型：IC卡", text(row(rv, 0), R.id.type_tv));
        assertEquals(View.GONE, tip.getVisibility());
    }

    // apply for a new password, open its details, copy it to the clipboard
    @Test
    public void applyPasswordOpenDetailsAndCopy() {
        signIn(MOBILE, PASSWORD);
        OpenDoorPswActivity a = launch(OpenDoorPswActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Seeded with 3 passwords: row 0 unused, row 1 expired.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("未使用", text(row(rv, 0), R.id.status_tv));
        assertEquals("已过期", text(row(rv, 1), R.id.status_tv));
        click(a, R.id.apply_psw_tv);
        awaitToast("申请临时密码成功");
        // The new password is placed first, taking the count from 3 to 4. Its code is kept to
        // compare with the details screen and the clipboard.
        idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        String code = text(row(rv, 0), R.id.num_tv);
        assertEquals("未使用", text(row(rv, 0), R.id.status_tv));

        assertTrue(row(rv, 0).performClick());
        OpenDoorPswDetailsActivity d = next(OpenDoorPswDetailsActivity.class);
        idleUntil(() -> text(d, R.id.num_tv).equals(code));
        assertEquals("未使用", text(d, R.id.status_tv));
        LinearLayout doors = d.findViewById(R.id.doors_layout);
        // The details screen adds one TextView per door the password opens; this resident has six.
        assertEquals(6, doors.getChildCount());
        assertEquals("南大门", ((TextView) doors.getChildAt(0)).getText().toString());
        click(d, R.id.sendpsw_tv);
        awaitToast("复制成功，可将开门密码通过聊天软件或短信发给需要开门的人");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code in the first item of the primary clip.
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static View row(RecyclerView rv, int pos) {
        // Scrolling inside the loop gives each looper pass a chance to load or lay out the row;
        // fails after 10 s.
        idleUntil(() -> {
            rv.scrollToPosition(pos);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
