/*
 * Tests face registration on CameraActivity. Before each test it grants camera and storage
 * permissions and signs in the seeded resident. One test registers a face for another family
 * member, passed as the userId extra, and follows the status until it becomes registered. The
 * other deletes the signed-in user's own face, then checks that a photo can be taken again after a
 * pause and resume.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalvidor.module_main.faceregist.cameraview.CameraActivity;
import com.jalvidor.module_main.model.user.UserInfoInstance;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest extends AppTest {

    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(MOBILE, PASSWORD);
    }

    @Test // a member with no face takes a photo, uploads it, and is registered once reviewed
    public void registerMemberFace() {
        CameraActivity camera = launch(CameraActivity.class, new Intent(app(), CameraActivity.class).putExtra("userId", 2));
        // The screen shows a loading dialog while it fetches the member's face state; the photo is
        // taken only after it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        click(camera, R.id.takephoto_tv);
        idleUntil(() -> camera.findViewById(R.id.upload_layout).getVisibility() == View.VISIBLE);
        click(camera, R.id.upload_tv);
        idleUntil(() -> "待检验".equals(text(camera, R.id.regist_status_tv)));
        // The change to registered comes from delayed main-looper tasks. Moving the looper clock
        // 100 ms per round lets them run.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "注册成功".equals(text(camera, R.id.regist_status_tv));
        });
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test // the signed-in user's face is deleted after confirm and the camera is back, also after leaving and returning
    public void deleteOwnFace() {
        // Built directly instead of through launch so the test can drive pause and resume itself;
        // it destroys the activity at the end.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        idleUntil(() -> "注册成功".equals(text(camera, R.id.regist_status_tv)));
        click(camera, R.id.delect_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.common_dialog_confirm_tv).performClick());
        idleUntil(() -> camera.findViewById(R.id.take_after_layout).getVisibility() == View.GONE);
        // Deletion also clears the face in the user singleton and empties the status text.
        assertNull(UserInfoInstance.getInstance().getFace());
        assertEquals("", text(camera, R.id.regist_status_tv));
        controller.pause().resume();
        click(camera, R.id.takephoto_tv);
        idleUntil(() -> camera.findViewById(R.id.upload_layout).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }
}
