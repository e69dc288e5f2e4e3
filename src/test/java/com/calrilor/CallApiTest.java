/*
 * Runs a real local HTTP server and a bare activity subclass to check the path of one API call.
 * Probe sends a JSON body through processCallApi, and the server records the body and the
 * authtoken header. The test then idles the main looper until a callback has recorded which thread
 * it ran on.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calrilor.activity.AbstractActivity;
import com.calrilor.co.NetworkActivity;
import com.calrilor.common.CallApi;
import com.calrilor.constants.IErrorCodes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A call made through AbstractActivity reaches its callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class CallApiTest {

    /**
     * Probe stores whatever reached it: the reply, or else the error code, plus the thread of the
     * callback that ran.
     */
    public static class Probe extends AbstractActivity {
        Object reply;
        String error;
        /**
         * thread stays null until a callback runs, and callAndWait polls it for that reason.
         */
        Thread thread;

        @Override
        protected void onViewClick(View v) {
        }

        @Override
        protected void onApiCallSuccess(Object response, CallApi callApi) {
            reply = response;
            thread = Thread.currentThread();
        }

        @Override
        public void onApiCallError(CallApi callApi, String errorCode) {
            error = errorCode;
            thread = Thread.currentThread();
        }

        void call(String url) {
            CallApi api = new CallApi(new NetworkActivity(url));
            api.processInBackground = true;
            api.addReqParams("mobile", "9876543210");
            processCallApi(api);
        }
    }

    private HttpServer server;
    private String received;
    private String token;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base() reads back the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/studentapis/echo", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            token = exchange.getRequestHeaders().getFirst("authtoken");
            byte[] bytes = "{\"status\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/studentapis/empty", exchange -> {
            // A length of -1 sends the headers with no body, so the app receives an empty reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Probe callAndWait(String url) throws InterruptedException {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // The token is stored before the call, and the echo test expects it back in the authtoken
        // header.
        probe.getSharedPreferences("MyPrefs", 0).edit().putString("auth_token", "t-1").commit();
        probe.call(url);
        // The loop runs up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper so
        // callbacks posted there run. Without the idle they would stay queued and thread would
        // never be set.
        for (int i = 0; i < 100 && probe.thread == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return probe;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/studentapis/";
    }

    @Test
    public void replyReachesSuccessOnMainThreadWithBodyAndToken() throws Exception {
        Probe probe = callAndWait(base() + "echo");
        // The reply reaches onApiCallSuccess as the raw body string.
        assertEquals("{\"status\":1,\"msg\":\"ok\"}", probe.reply);
        assertEquals(Looper.getMainLooper().getThread(), probe.thread);
        // The one request parameter arrives as a JSON object in the body.
        assertEquals("{\"mobile\":\"9876543210\"}", received);
        assertEquals("t-1", token);
    }

    @Test
    public void emptyReplyAndUnreachableServerReachError() throws Exception {
        Probe empty = callAndWait(base() + "empty");
        assertEquals(IErrorCodes.EMPTY_RESPONSE, empty.error);
        assertNull(empty.reply);
        int port = server.getAddress().getPort();
        // Stopping the server leaves nothing listening on that port, so the next call cannot
        // connect and ends as NO_CONNECTION.
        server.stop(0);
        Probe down = callAndWait("http://127.0.0.1:" + port + "/studentapis/echo");
        assertEquals(IErrorCodes.NO_CONNECTION, down.error);
        // An error callback also runs on the main thread.
        assertTrue(down.thread == Looper.getMainLooper().getThread());
    }
}
