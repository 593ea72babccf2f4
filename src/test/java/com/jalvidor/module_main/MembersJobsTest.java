/*
 * Tests the family-member screens. The member list offers delete and face registration per member.
 * AddMemberActivity adds or renames a member. A second page keeps a single add row at the end. The
 * add form refuses bad input. The seeded resident has three members followed by one add row, and
 * every adapter count below includes that row. returnTo checks that the form finished with result
 * code 10 and hands the result to the list, which reloads. row scrolls inside idleUntil until the
 * row is bound.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvidor.module_main.faceregist.cameraview.CameraActivity;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.ui.AddMemberActivity;
import com.jalvidor.module_main.ui.MyMemberActivity;
import com.velnelio.library_common.retrofit.RetrofitManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MembersJobsTest extends AppTest {

    // own entry has no delete; delete after confirm; a member tap opens face registration for that member
    @Test
    public void deleteMemberAndOpenFaceRegistration() {
        signIn(MOBILE, PASSWORD);
        MyMemberActivity a = launch(MyMemberActivity.class);
        // The signed-in user's own entry comes first, with delete hidden.
        assertEquals("姓名：张伟", name(a, 0));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.delete_tv).getVisibility());
        assertEquals("姓名：李娜", name(a, 1));
        assertTrue(row(a, 1).findViewById(R.id.delete_tv).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick());
        awaitToast("删除成功");
        // After delete the list reloads: the next member moves up to row 1 and the count goes from
        // 4 to 3, two members plus the add row.
        idleUntil(() -> name(a, 1).equals("姓名：张子涵"));
        assertEquals(3, list(a).getAdapter().getItemCount());

        assertTrue(row(a, 1).findViewById(R.id.content_layout).performClick());
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        // The tapped member's id is sent to CameraActivity as the userId extra.
        assertEquals(3, started.intent.getIntExtra("userId", 0));
    }

    // add a member from the add row, then rename it with 修改; the list reloads each time
    @Test
    public void addMemberThenRename() {
        signIn(MOBILE, PASSWORD);
        MyMemberActivity a = launch(MyMemberActivity.class);
        // Row 3 is the add row after the three seeded members.
        assertTrue(row(a, 3).findViewById(R.id.addmember_layout).performClick());
        AddMemberActivity add = next(AddMemberActivity.class);
        type(add, R.id.mine_name_et, "赵敏");
        type(add, R.id.mobile_et, "13700137007");
        add.findViewById(R.id.woman_rb).performClick();
        click(add, R.id.confirm_tv);
        awaitToast("添加成功");
        returnTo(a, add);
        // The new member lands at row 3, before the add row, giving 5 items.
        idleUntil(() -> list(a).getAdapter().getItemCount() == 5 && name(a, 3).equals("姓名：赵敏"));
        assertEquals("手机：13700137007", text(row(a, 3), R.id.mobile_tv));

        assertTrue(row(a, 3).findViewById(R.id.update_tv).performClick());
        AddMemberActivity rename = next(AddMemberActivity.class);
        assertEquals("赵敏", text(rename, R.id.mine_name_et));
        // In rename mode the name field is prefilled and the add-only part of the form is hidden.
        assertEquals(View.GONE, rename.findViewById(R.id.mine_add_ll).getVisibility());
        type(rename, R.id.mine_name_et, "赵小敏");
        click(rename, R.id.confirm_tv);
        awaitToast("修改成功");
        returnTo(a, rename);
        idleUntil(() -> name(a, 3).equals("姓名：赵小敏"));
        assertEquals(5, list(a).getAdapter().getItemCount());
    }

    // a second page of members continues the list and keeps one add row, at the end
    @Test
    public void secondPageKeepsOneAddRow() {
        signIn(MOBILE, PASSWORD);
        ApiService api = RetrofitManager.getInstance().getService(ApiService.class);
        // Eight members are added straight through the API, for 11 members in all.
        for (int i = 0; i < 8; i++) {
            api.addMember(UserInfoInstance.getInstance().getAuthorization(), "成员" + i, "1360013600" + i, 1).blockingFirst();
        }
        MyMemberActivity a = launch(MyMemberActivity.class);
        // The count includes the add row. Scrolling to row 11 loads the next page, and the last
        // added member then sits at row 10 with the count still 12, so the add row is not
        // duplicated.
        idleUntil(() -> list(a).getAdapter().getItemCount() == 12);
        row(a, 11);
        idleUntil(() -> name(a, 10).equals("姓名：成员7"));
        assertEquals(12, list(a).getAdapter().getItemCount());
        assertEquals("姓名：张伟", name(a, 0));
        assertEquals(View.VISIBLE, row(a, 11).findViewById(R.id.addmember_layout).getVisibility());
    }

    // refusals: empty name, bad mobile, a mobile already in the family (server's answer)
    @Test
    public void addMemberRefusals() {
        signIn(MOBILE, PASSWORD);
        AddMemberActivity add = launch(AddMemberActivity.class);
        click(add, R.id.confirm_tv);
        awaitToast("请填写姓名");
        type(add, R.id.mine_name_et, "李娜");
        // Only ten digits, so the form's mobile check refuses it before any request.
        type(add, R.id.mobile_et, "1380013800");
        click(add, R.id.confirm_tv);
        awaitToast("请输入正确的手机号");
        // A well-formed mobile that already belongs to the family. This refusal comes from the
        // server, and the form stays open.
        type(add, R.id.mobile_et, "13800138002");
        click(add, R.id.confirm_tv);
        awaitToast("该手机号已是家庭成员");
        assertFalse(add.isFinishing());
    }

    private static void returnTo(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        // 10 is the result code the form sets on success; the same code is handed to the list.
        assertEquals(10, shadowOf(started).getResultCode());
        shadowOf(caller).receiveResult(started.getIntent(), 10, null);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = list(a);
        idleUntil(() -> {
            rv.scrollToPosition(pos);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String name(Activity a, int pos) {
        return text(row(a, pos), R.id.name_tv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
