/*
 * Robolectric tests for the common library: SubscribeUtils against a local HTTP server, and
 * StringUtil.isMobile against good and bad numbers. The Recorder listener logs each callback in
 * order and marks whether onSuccess ran on the main looper, so one string shows both the order and
 * the thread. call subscribes, then runs the main looper in 10 ms steps until onEnd is logged or
 * 10 seconds pass. The server picks its JSON body from the request path. A port that was bound and
 * then closed gives a refused connection.
 */
package com.velnelio.library_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.velnelio.library_common.utils.StringUtil;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The library rules the screens rest on: SubscribeUtils' answer codes and threads, and StringUtil.isMobile. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCommonTest {

    /**
     * get fetches the raw body at one path segment under the base URL.
     */
    interface Api {
        @GET("{name}")
        Observable<ResponseBody> get(@Path("name") String name);
    }

    /** Records the callbacks in order; onError keeps NetListeren's default (toast, then onEnd). */
    static class Recorder extends NetListeren<BaseBean> {
        final List<String> events = new ArrayList<>();
        /**
         * This is cast from the Exception passed to onError, so any other exception type fails the
         * test with ClassCastException.
         */
        NetException error;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(BaseBean bean) {
            // " @main" is added only when the callback runs on the main looper.
            events.add("success " + bean.getMsg() + (Looper.myLooper() == Looper.getMainLooper() ? " @main" : ""));
        }

        @Override
        public void onError(Exception e) {
            error = (NetException) e;
            events.add("error " + error.getCode());
            // Calling super keeps the library's default handling, which the test checks through
            // the toast text.
            super.onError(e);
        }

        @Override
        public void onEnd() {
            events.add("end");
        }
    }

    private static Recorder call(Api api, String name) throws InterruptedException {
        Recorder recorder = new Recorder();
        SubscribeUtils.subscribe(api.get(name), BaseBean.class, recorder);
        // Deadline of 10 seconds; each pass runs 10 ms of main-looper work, then sleeps so the
        // network thread can move on.
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.events.contains("end") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return recorder;
    }

    private static Api api(int port) {
        // Builds a Retrofit for the loopback host on the given port with the RxJava2 adapter, so
        // get returns an Observable.
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(Api.class);
    }

    @Test
    public void subscribeUtilsAnswersByTheBodyCode() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            // Path ok answers code 0, gone answers 5052, and any other path answers 3001. The HTTP
            // status is 200 each time, so only the body code decides success.
            String json = name.equals("ok") ? "{\"code\":0,\"msg\":\"好的\"}"
                    : name.equals("gone") ? "{\"code\":5052,\"msg\":\"token无效\"}"
                    : "{\"code\":3001,\"msg\":\"手机号未注册\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Api api = api(server.getAddress().getPort());

            Recorder ok = call(api, "ok");
            assertEquals("[start, success 好的 @main, end]", ok.events.toString());

            Recorder fail = call(api, "fail");
            // A non-zero body code becomes an error carrying that code, with the body's msg as its
            // message, which is also shown as a toast.
            assertEquals("[start, error 3001, end]", fail.events.toString());
            assertEquals("手机号未注册", fail.error.message());
            assertEquals("手机号未注册", ShadowToast.getTextOfLatestToast());
            assertFalse(hasSessionBroadcast(app));

            Recorder gone = call(api, "gone");
            assertEquals("[start, error 5052, end]", gone.events.toString());
            // Code 5052, unlike 3001, also sends the action_api_key_invalid broadcast.
            assertTrue(hasSessionBroadcast(app));
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening. The
        // call is refused and reported as code 5001 with the network toast.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Recorder refused = call(api(closedPort), "ok");
        assertEquals("[start, error 5001, end]", refused.events.toString());
        assertEquals("连接失败，请检查您的网络连接", ShadowToast.getTextOfLatestToast());
    }

    private static boolean hasSessionBroadcast(Application app) {
        // Scans every broadcast sent so far. Broadcasts are not cleared between calls, so the 3001
        // check has to run before the 5052 call.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("action_api_key_invalid".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void isMobileAcceptsElevenDigitNumbersStartingWith13To19() {
        // Eleven digits starting with 13, 15 or 19 pass. Null, empty, a 12 or 23 prefix, ten or
        // twelve digits, and a trailing letter all fail.
        for (String good : new String[]{"13812345678", "15000000000", "19912345678"}) {
            assertTrue(good, StringUtil.isMobile(good));
        }
        for (String bad : new String[]{null, "", "12812345678", "23812345678", "1381234567", "138123456789", "1381234567a"}) {
            assertFalse(String.valueOf(bad), StringUtil.isMobile(bad));
        }
    }
}
