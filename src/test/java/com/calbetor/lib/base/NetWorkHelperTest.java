/*
 * Runs NetWorkHelper against a JDK HttpServer on a free loopback port. The server records each
 * request's v header and body in one queue, while the listener records each outcome in another.
 * Replies arrive on OkHttp threads, so every check waits with a five-second poll. The volatile
 * status and reply fields choose what the server answers.
 */
package com.calbetor.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The cloud post, against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Capacity 4: add throws once four entries are unread, so a test must poll what it triggers.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private final NetWorkListener listener = new NetWorkListener() {
        @Override
        public void onRequestSuccess(String result) {
            results.add("success " + result);
        }

        @Override
        public void onRequestFailed(int code, String message) {
            results.add("failed " + code + " " + message);
        }
    };
    private HttpServer server;
    /**
     * volatile because the server thread reads what the test thread sets.
     */
    private volatile int status = 200;
    private volatile String reply = "";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cloud", exchange -> {
            // Joined with one space, so the test checks the 3 prefix and parses from index 2.
            requests.add(exchange.getRequestHeaders().getFirst("v") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cloud";
    }

    @Test
    public void postsTheEncodedFieldsAndDecodesTheReply() throws Exception {
        // Gives dId a known value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        reply = NetWorkHelper.encode("{\"level\":\"7\"}");
        // packageName is preset, so the helper must keep mine instead of the real package name.
        JSONObject params = new JSONObject().put("score", 12).put("packageName", "mine");
        new NetWorkHelper(context, params, url(), listener, true).run();

        String request = requests.poll(5, TimeUnit.SECONDS);
        assertTrue(request.startsWith("3 "));
        // Unwraps twice: the outer JSON gives params, whose decoded text is the object the helper
        // built.
        JSONObject sent = new JSONObject(NetWorkHelper.decode(new JSONObject(request.substring(2)).getString("params")));
        assertEquals(12, sent.getInt("score"));
        assertEquals("mine", sent.getString("packageName"));
        assertEquals("android", sent.getString("platform"));
        assertEquals(3, sent.getInt("_cloudApiVersion"));
        assertEquals(Tools.getUserId(context), sent.getString("uId"));
        assertEquals("device1", sent.getString("dId"));
        // Compared with the same Tools values, which depend on the environment.
        assertEquals(Tools.advertisingId, sent.getString("idfa"));
        assertEquals(Tools.getMacAddress(), sent.getString("mac"));
        assertEquals("1.0.0", sent.getString("versionName"));
        assertEquals(1, sent.getInt("versionCode"));
        assertEquals("success {\"level\":\"7\"}", results.poll(5, TimeUnit.SECONDS));

        // With decodeReply false the Base64 reply arrives unchanged.
        new NetWorkHelper(context, null, url(), listener, false).run();
        assertEquals("success " + reply, results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void failuresGiveTheHttpCodeOrMinusOne() throws Exception {
        status = 500;
        new NetWorkHelper(context, null, url(), listener, true).run();
        assertEquals("failed 500 Internal Server Error", results.poll(5, TimeUnit.SECONDS));

        int closedPort;
        // Binding and closing a socket leaves a port with no listener, so the connection is
        // refused and onFailure reports -1. Only the prefix is checked, since the message varies.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        new NetWorkHelper(context, null, "http://127.0.0.1:" + closedPort + "/cloud", listener, true).run();
        assertTrue(results.poll(5, TimeUnit.SECONDS).startsWith("failed -1 "));
    }
}
