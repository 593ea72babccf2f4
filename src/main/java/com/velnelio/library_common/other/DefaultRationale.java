/*
 * Builds an explanation dialog that lists the requested permissions by their readable names and
 * hands the user's answer back to the request executor.
 */
package com.velnelio.library_common.other;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 再次申请权限前的说明弹窗：继续 → 申请，取消 → 放弃
 */
public class DefaultRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns permission strings into display names, which are joined
        // one per line under the message.
        List<String> names = Permission.transformText(context, permissions);
        // The dialog is not cancelable, so it can only close through a button, and the executor
        // always receives either execute or cancel.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("提示")
                .setMessage("需要以下权限才能正常使用：\n" + TextUtils.join("\n", names))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
