/*
 * Robolectric tests for the settings and password-change screens: clearing the image cache,
 * signing out, and the checks ModifyPswActivity makes before and after it asks the server. Each
 * test signs in first through the AppTest helpers. confirm() clicks the confirm button of the
 * latest dialog and idles, so the result is visible to the next assert.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;
import com.jalvidor.module_main.ui.LoginActivity;
import com.jalvidor.module_main.ui.ModifyPswActivity;
import com.jalvidor.module_main.ui.SettingActivity;
import com.velnelio.library_common.utils.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsJobsTest extends AppTest {

    private static void confirm() {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick());
        idle();
    }

    @Test // cache size shown and cleared after confirm; sign out after confirm → LoginActivity, user cleared
    public void settings() throws Exception {
        signIn(MOBILE, PASSWORD);
        // A 2048-byte file in the app cache directory is shown as 2.0KB, since 2048 / 1024 = 2.0.
        File cached = new File(FileUtil.getAppCachePath(app()), "image.cache");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("2.0KB", text(settings, R.id.clear_cache_tv));
        click(settings, R.id.clear_cache_rl);
        confirm();
        assertEquals("0.0KB", text(settings, R.id.clear_cache_tv));
        // Clearing must also delete the file itself, not only reset the label.
        assertFalse(cached.exists());
        click(settings, R.id.logout_tv);
        confirm();
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // Reloading the serialized user shows that sign-out also cleared the saved copy, not only
        // the one in memory.
        UserInfoSerializUtil.deserializUserInstance();
        assertFalse(UserInfoInstance.getInstance().hasLogin());
    }

    @Test // mismatched confirmation is refused; then 修改成功 and the new password signs in
    public void changePassword() {
        signIn(MOBILE, PASSWORD);
        ModifyPswActivity activity = launch(ModifyPswActivity.class);
        type(activity, R.id.oldpassword_et, PASSWORD);
        type(activity, R.id.password_et, "654321");
        // The repeat differs from the new password in its last digit, so the mismatch toast is
        // expected before any request is made.
        type(activity, R.id.repassword_et, "654320");
        click(activity, R.id.confirm_tv);
        awaitToast("新密码和确认新密码不一致");
        type(activity, R.id.repassword_et, "654321");
        click(activity, R.id.confirm_tv);
        awaitToast("修改成功");
        assertTrue(activity.isFinishing());
        // Signing in with the new password shows that the server really changed it.
        signIn(MOBILE, "654321");
    }

    @Test // empty fields and a wrong old password are refused; the password stays as it was
    public void passwordChecks() {
        signIn(MOBILE, PASSWORD);
        ModifyPswActivity activity = launch(ModifyPswActivity.class);
        click(activity, R.id.confirm_tv);
        awaitToast("请输入原密码");
        type(activity, R.id.oldpassword_et, "000000");
        click(activity, R.id.confirm_tv);
        awaitToast("请输入新密码");
        type(activity, R.id.password_et, "654321");
        click(activity, R.id.confirm_tv);
        awaitToast("请输入确认新密码");
        // With all three fields filled, the padded repeat is not reported as a mismatch, and the
        // wrong old password is what gets refused.
        type(activity, R.id.repassword_et, " 654321 ");
        click(activity, R.id.confirm_tv);
        awaitToast("原密码错误");
        assertFalse(activity.isFinishing());
        // Signing in with the original password shows that it was left unchanged.
        signIn(MOBILE, PASSWORD);
    }
}
