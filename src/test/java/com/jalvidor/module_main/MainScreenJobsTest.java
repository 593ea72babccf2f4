/*
 * Tests the main screen reached from SplashActivity: tab switching in the bottom grid, forced
 * sign-out when the server no longer knows the session, sign-out through the conflict dialog, and
 * the push permission screen. openMain grants the permissions the app uses, launches Splash, and
 * builds MainActivity from the intent Splash started. It keeps the controller in a field so
 * closeMain can destroy it after each test. Each caller signs in first, since openMain asserts
 * that Splash went to MainActivity.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.pushreceiver.PermissionActivity;
import com.jalvidor.module_main.ui.LoginActivity;
import com.jalvidor.module_main.ui.MainActivity;
import com.jalvidor.module_main.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenJobsTest extends AppTest {
    /**
     * Not tracked by the base class because openMain builds it directly.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        try {
            // The test may already have finished the activity, for example after moving to login,
            // so teardown errors are ignored.
            if (main != null) main.pause().stop().destroy();
        } catch (RuntimeException ignored) {
        }
    }

    private MainActivity openMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        launch(SplashActivity.class);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    private static void tap(GridView menu, int position) {
        // Fires the grid's item click on that child, with the position also used as the row id;
        // fails if no listener is set.
        assertTrue(menu.performItemClick(menu.getChildAt(position), position, position));
    }

    private static void assertTab(MainActivity activity, int index) {
        GridView menu = activity.findViewById(R.id.menu_gv);
        // Waits until all three cells exist and the expected one is activated, then checks the
        // pager page and that only that cell is activated.
        idleUntil(() -> menu.getChildCount() == 3 && menu.getChildAt(index).isActivated());
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.viewpage)).getCurrentItem());
        for (int i = 0; i < 3; i++) assertEquals(i == index, menu.getChildAt(i).isActivated());
    }

    @Test // 服务/生活/我的 switch pages and the tapped tab is highlighted
    public void tabsSwitch() {
        signIn(MOBILE, PASSWORD);
        MainActivity activity = openMain();
        GridView menu = activity.findViewById(R.id.menu_gv);
        assertTab(activity, 0);
        tap(menu, 2);
        assertTab(activity, 2);
        tap(menu, 1);
        assertTab(activity, 1);
        tap(menu, 0);
        assertTab(activity, 0);
    }

    @Test // the server forgot the session → 5052 → broadcast → user cleared, LoginActivity
    public void sessionExpiry() {
        signIn(MOBILE, PASSWORD);
        // Resetting drops the session signIn just made, so the main screen's first request gets
        // the expired-session answer.
        server.reset();
        MainActivity activity = openMain();
        idleUntil(() -> !UserInfoInstance.getInstance().hasLogin());
        next(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test // conflict notice → dialog → OK clears the user and opens LoginActivity
    public void conflictNotice() {
        signIn(MOBILE, PASSWORD);
        MainActivity activity = openMain();
        // Delivers a new intent with conflict=true to the already running activity.
        main.newIntent(new Intent(app(), MainActivity.class).putExtra("conflict", true));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.connect_conflict),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        idle();
        assertFalse(UserInfoInstance.getInstance().hasLogin());
        next(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test // PermissionActivity asks for its permissions; once granted it re-registers push and finishes
    public void pushPermission() {
        // Passed to the screen through the permissions extra.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        PermissionActivity activity = launch(PermissionActivity.class,
                new Intent(app(), PermissionActivity.class).putExtra("permissions", permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(app()).grantPermissions(permissions);
        // The grant result is handed to the activity by hand, with the request code and
        // permissions it asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }
}
