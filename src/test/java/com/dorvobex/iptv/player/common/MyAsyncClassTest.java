/*
 * Checks MyAsyncClass against a real HTTP server on a free loopback port, started fresh before
 * each test and stopped after it. The server records every request it receives and answers 500 for
 * /error, a response with no body for /empty, and a small JSON naming the path for any other path.
 * Each test builds its request through a Recorder, whose setParams and setHeaders supply the body
 * and headers and whose other methods log each callback in order. run waits for the outcome, then
 * the test compares what reached the server with the callbacks that came back.
 */
package com.dorvobex.iptv.player.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAsyncClassTest {
    private HttpServer server;
    /**
     * Scheme, loopback host and bound port, with no trailing slash, so tests append a path such as
     * "/config?a=1".
     */
    private String base;
    /**
     * One entry per request in arrival order, made of four newline-joined parts: "METHOD URI",
     * Content-Type, X-Test and the body. A missing header becomes the text "null" through string
     * concatenation.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so one handler serves /config, /error, /empty and
        // /player_api.php.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            // The whole request body is drained before replying, so a multipart body is captured
            // in full.
            try (InputStream is = exchange.getRequestBody()) {
                is.transferTo(in);
            }
            // The handler runs on the server's own thread while the test thread reads the list,
            // hence the lock.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                        + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                        + exchange.getRequestHeaders().getFirst("X-Test") + "\n" + in.toString("UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            // Only the exact path "/error" gets 500; the query string is not part of getPath.
            int code = path.equals("/error") ? 500 : 200;
            // For "/config" the body is {"path":"/config"}, 18 UTF-8 bytes.
            byte[] body = path.equals("/empty") ? new byte[0]
                    : ("{\"path\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body at all, whereas 0 would announce a
            // chunked body of unknown length.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // Read after binding because the real port is known only once the OS has assigned it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Records every callback as "name:value" and the thread parseJson ran on. */
    private static class Recorder implements MyAsyncClass.AsyncInterface {
        /**
         * The run loop reads the last entry to decide when the request has finished.
         */
        final List<String> events = new ArrayList<>();
        final RequestBody body;
        final HashMap<String, String> headers;
        /**
         * Volatile because parseJson writes it on whatever thread runs it, and the test thread
         * reads it after run returns.
         */
        volatile boolean parsedOnMain;

        Recorder(RequestBody body, HashMap<String, String> headers) {
            this.body = body;
            this.headers = headers;
        }

        public void onPreExecute() {
            events.add("pre");
        }

        public void onSuccess() {
            // Appends "success:true" when the callback runs on the main looper; the tests expect
            // exactly that.
            events.add("success:" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        public void onError(String message) {
            events.add("error:" + message);
        }

        public void parseJson(String response) {
            // Records whether parsing ran on the main looper; the GET test expects it did not.
            parsedOnMain = Looper.myLooper() == Looper.getMainLooper();
            synchronized (events) {
                events.add("parse:" + response);
            }
        }

        /**
         * Returned as the request body; null is passed for the plain GET tests.
         */
        public RequestBody setParams() {
            return body;
        }

        /**
         * Returned as the request headers; null in every test except the GET test, which sends
         * X-Test.
         */
        public HashMap<String, String> setHeaders() {
            return headers;
        }
    }

    /**
     * The request type number is handed to MyAsyncClass unchanged, and the call waits up to 10 s
     * for a success or error callback.
     */
    private Recorder run(int reqType, String url, RequestBody body, HashMap<String, String> headers) throws Exception {
        Recorder recorder = new Recorder(body, headers);
        new MyAsyncClass(RuntimeEnvironment.getApplication(), reqType, url, null, recorder).execute();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs every task queued on the Robolectric main looper, so callbacks posted to the
            // main thread are delivered while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            String last = recorder.events.get(recorder.events.size() - 1);
            // "pre" and "parse:" entries keep the loop going; only a final success or error ends
            // it.
            if (last.startsWith("success") || last.startsWith("error")) return recorder;
            Thread.sleep(10);
        }
        throw new AssertionError("no callback: " + recorder.events);
    }

    @Test
    public void getReachesServerThenParseThenSuccess() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Test", "yes");
        Recorder r = run(11011, base + "/config?a=1", null, headers);
        // A GET carries no Content-Type, so that part reads "null", and its body is empty, leaving
        // only the trailing newline.
        assertEquals("GET /config?a=1\nnull\nyes\n", seen.get(0));
        // Order matters: pre first, then the parsed server reply, then success on the main thread.
        assertEquals("[pre, parse:{\"path\":\"/config\"}, success:true]", r.events.toString());
        assertFalse(r.parsedOnMain);
    }

    @Test
    public void multipartPostCarriesFields() throws Exception {
        // Two form fields; okhttp gives each part its own headers, including the value's length.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", "user1").addFormDataPart("password", "pw1").build();
        Recorder r = run(11111, base + "/player_api.php", body, null);
        String request = seen.get(0);
        assertTrue(request, request.startsWith("POST /player_api.php\nmultipart/form-data"));
        // "user1" is 5 bytes, so its part header says Content-Length: 5; the multipart lines are
        // separated by CRLF.
        assertTrue(request, request.contains("name=\"username\"\r\nContent-Length: 5\r\n\r\nuser1"));
        assertTrue(request, request.contains("name=\"password\"\r\nContent-Length: 3\r\n\r\npw1"));
        assertEquals("[pre, parse:{\"path\":\"/player_api.php\"}, success:true]", r.events.toString());
    }

    @Test
    public void errorStatusReachesOnError() throws Exception {
        Recorder r = run(11011, base + "/error", null, null);
        // Exactly one request reached the server, so a 500 is not retried.
        assertEquals(1, seen.size());
        // A 500 reply surfaces as the localized no-internet-connection message, with no parse
        // step.
        assertEquals("[pre, error:" + RuntimeEnvironment.getApplication().getString(com.dorvobex.iptv.player.R.string.str_error_no_internet_connection) + "]", r.events.toString());
    }

    @Test
    public void emptyBodyReachesOnErrorWithoutParse() throws Exception {
        Recorder r = run(11011, base + "/empty", null, null);
        assertEquals(1, seen.size());
        // A reply without a body gives the internal-server-error message and skips parseJson
        // entirely.
        assertEquals("[pre, error:" + RuntimeEnvironment.getApplication().getString(com.dorvobex.iptv.player.R.string.str_error_internal_server_error) + "]", r.events.toString());
    }
}
