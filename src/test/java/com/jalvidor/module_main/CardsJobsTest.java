/*
 * Tests the IC and ID card screens against the seeded backend: listing, registering, reporting
 * loss and unbinding IC cards; unbinding and rebinding the ID card; empty-field refusals; and a
 * scan result filling the ID field. Results from the registration screens are handed back to the
 * list screens by hand with receiveResult, after which the lists reload. Confirmation dialogs are
 * answered through confirm. Rows are read through row and rowText, which return null until the row
 * is bound, so idleUntil retries.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvidor.module_main.ui.ICCardRegistActivity;
import com.jalvidor.module_main.ui.IDCardRegistActivity;
import com.jalvidor.module_main.ui.MyICCardActivity;
import com.jalvidor.module_main.ui.MyIDCardActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardsJobsTest extends AppTest {

    @Test // register a card, report one lost, unbind another
    public void icCards() {
        signIn(MOBILE, PASSWORD);
        MyICCardActivity list = launch(MyICCardActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The seeded resident starts with three IC cards.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        click(list, R.id.regist_iccard_tv);
        ICCardRegistActivity regist = next(ICCardRegistActivity.class);
        type(regist, R.id.card_name_et, "李娜");
        type(regist, R.id.card_sn_et, "AB12CD34");
        click(regist, R.id.save_tv);
        awaitToast("绑定成功");
        assertTrue(regist.isFinishing());
        // Passes the registration's result code to the list; the list reloads and the new card
        // appears at position 3, as the fourth row.
        shadowOf(list).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(), null);
        idleUntil(() -> "卡号：AB12CD34".equals(rowText(rv, 3, R.id.cardno_tv)));

        // Confirming a loss report changes row 0's status and hides its unbind button.
        confirm(row(rv, 0).findViewById(R.id.report_loss_tv), "确定挂失 张伟？");
        awaitToast("挂失成功");
        idleUntil(() -> "已挂失".equals(rowText(rv, 0, R.id.status_tv)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.unbind_tv).getVisibility());

        confirm(row(rv, 1).findViewById(R.id.unbind_tv), "确定解绑 张子涵？");
        awaitToast("解绑成功");
        // Unbinding brings the count from 4 back to 3, and the following card moves up to position
        // 1.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("卡号：C0FFEE12", rowText(rv, 1, R.id.cardno_tv));
    }

    @Test // unbind the ID card after confirm, then bind one typed in
    public void idCard() {
        signIn(MOBILE, PASSWORD);
        MyIDCardActivity card = launch(MyIDCardActivity.class);
        idleUntil(() -> "110101198506181234".equals(text(card, R.id.cardno_tv)));
        confirm(card.findViewById(R.id.unbind_tv), "确定解绑？");
        awaitToast("解绑成功");
        assertTrue(card.isFinishing());

        MyIDCardActivity empty = launch(MyIDCardActivity.class);
        idleUntil(() -> empty.findViewById(R.id.tobind_tv).getVisibility() == View.VISIBLE);
        click(empty, R.id.tobind_tv);
        IDCardRegistActivity regist = next(IDCardRegistActivity.class);
        type(regist, R.id.idcard_et, "110101198506185678");
        click(regist, R.id.save_tv);
        awaitToast("绑定成功");
        shadowOf(empty).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(), null);
        idleUntil(() -> "110101198506185678".equals(text(empty, R.id.cardno_tv)));
        assertEquals(View.GONE, empty.findViewById(R.id.tobind_tv).getVisibility());
    }

    @Test // empty numbers are refused; a scanned ID number fills the field
    public void emptyNumbersAndScan() {
        signIn(MOBILE, PASSWORD);
        ICCardRegistActivity ic = launch(ICCardRegistActivity.class);
        click(ic, R.id.save_tv);
        awaitToast("请输入姓名");
        type(ic, R.id.card_name_et, "李娜");
        click(ic, R.id.save_tv);
        awaitToast("请输入IC卡号");
        assertFalse(ic.isFinishing());

        // Camera permission is granted before the ID screen opens so that tapping scan starts
        // CaptureActivity.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        IDCardRegistActivity id = launch(IDCardRegistActivity.class);
        // The IC screen already showed this same toast text. Without a reset, awaitToast would
        // pass before the ID screen shows anything.
        ShadowToast.reset();
        click(id, R.id.save_tv);
        awaitToast("请输入IC卡号");
        click(id, R.id.scan_iv);
        Intent scan = shadowOf(app()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Stands in for the scanner returning RESULT_OK with the code in the codedContent extra,
        // which the screen copies into the ID field.
        shadowOf(id).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "310104196011231526"));
        assertEquals("310104196011231526", text(id, R.id.idcard_et));
    }

    /**
     * Clicks the button, checks that the latest dialog shows exactly this message, then presses
     * its confirm view.
     */
    private static void confirm(View button, String message) {
        assertTrue(button.performClick());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.common_dialog_content_tv)).getText().toString());
        assertTrue(dialog.findViewById(R.id.common_dialog_confirm_tv).performClick());
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls first so the row gets laid out; findViewHolderForAdapterPosition returns null
        // for a position that is not bound.
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        View row = row(rv, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
