/*
 * Asks the user for a set of Android runtime permissions passed in by intent and, if any of them
 * is granted, registers MiPush again. The activity shows nothing of its own and finishes once the
 * request is settled or not needed.
 */
package com.jalvidor.module_main.pushreceiver;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.velnelio.library_common.comfig.AppConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PermissionActivity extends Activity {
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android 6.0 permissions are granted at install, so nothing is requested; with
        // nothing to request the activity finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // As soon as one permission is missing, the whole array is requested,
                    // including ones already held; the return keeps finish() from running before
                    // the result arrives.
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {

        if (requestCode == PERMISSION_REQUEST) {
            boolean permission = false;
            // permission turns true if at least one entry was granted, not all of them; for
            // example, results of granted and denied still trigger registration.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    permission = true;
            }
            // 有权限被授予时重新注册小米推送
            if (permission) {
                Log.w("PermissionActivity", "Permissions granted:");
                MiPushClient.registerPush(this.getApplicationContext(), AppConfig.Mi_APP_ID, AppConfig.Mi_APP_KEY);

            }
            finish();
        }
    }


}
