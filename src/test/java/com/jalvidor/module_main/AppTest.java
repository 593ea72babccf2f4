/*
 * Base class for the Robolectric tests. Before each test it gets the in-process CommunityServer,
 * resumes and resets it, and clears the app's user singleton. After each test it destroys every
 * activity started through launch, newest first. Subclasses start screens with launch or next so
 * they are tracked, and sign in through the app's own ApiService. They drive views with type,
 * click and text. idleUntil pumps the main looper until answers from background threads have been
 * delivered.
 */
package com.jalvidor.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvidor.backend.CommunityServer;
import com.jalvidor.module_main.model.LoginResBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.velnelio.library_common.retrofit.RetrofitManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Base of the tests: the backend replacement, started activities and a resident's actions. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seeded resident with two homes. */
    protected static final String MOBILE = "13800138001";
    protected static final String PASSWORD = "123456";

    /**
     * Shared with subclasses, which may call reset() mid-test to make the server forget sessions
     * made so far.
     */
    protected CommunityServer server;
    /**
     * Filled only by launch, so activities built directly with Robolectric are not destroyed here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        server = CommunityServer.get();   // before any app class reads InterfaceConfig.BASEURL
        server.resume();
        server.reset();
        // Without this, a previous test's signIn would leave a token and user behind for the next
        // test.
        UserInfoInstance.getInstance().reset();
    }

    @After
    public void destroyActivities() {
        // Reverse order so an activity started from another goes down before the one that started
        // it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return controller.setup().get();
    }

    /** The activity the app started last, launched as Android would; asserts its class. */
    protected <T extends Activity> T next(Class<T> cls) {
        // Each call takes the next started intent off the queue, so repeated calls see successive
        // activities.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Signs in through the app's own ApiService and UserInfoInstance, as LoginPresenter leaves it. */
    protected void signIn(String mobile, String password) {
        ApiService api = RetrofitManager.getInstance().getService(ApiService.class);
        try {
            // blockingFirst waits on this thread for the answer. A code other than 0 fails the
            // test with the server's msg.
            LoginResBean login = JSON.parseObject(api.login(mobile, password).blockingFirst().string(), LoginResBean.class);
            assertEquals(login.getMsg(), 0, login.getCode());
            UserInfoInstance.getInstance().setToken(login.getData().getToken());
            UserInfoInstance.getInstance().setRefresh_token(login.getData().getRefresh_token());
            // The token must already be stored, because getAuthorization builds the header from
            // it.
            UserInfoResBean user = JSON.parseObject(api.loadCurrentUserInfo(UserInfoInstance.getInstance().getAuthorization(), 0)
                    .blockingFirst().string(), UserInfoResBean.class);
            UserInfoInstance.getInstance().setUserInfo(user.getData(), true);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper (and moves its clock) until cond holds; answers arrive from real threads. */
    protected static void idleUntil(BooleanSupplier cond) {
        // Wall-clock deadline of 10 s from entry.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Each round runs posted tasks and then checks, so a condition already true passes at
            // once. Otherwise it advances the looper clock 10 ms for delayed tasks and sleeps 10
            // ms so network threads can post.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("condition not met in 10 s", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, so clicking an inert
        // view fails the test.
        assertTrue(view.performClick());
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        // ShadowToast remembers every toast since its last reset, so an earlier toast with the
        // same text also satisfies this.
        idleUntil(() -> ShadowToast.showedToast(text));
    }
}
