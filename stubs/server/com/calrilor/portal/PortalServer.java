/*
 * Stand-in for the exam portal's server, which cannot be had here: a small working replacement
 * on this machine (the JDK's HTTP server and org.json). It loads its catalogue from
 * stubs/portal-data.json and keeps what the app sends (students, tokens, codes, carts, orders,
 * answers, results, bookmarks, chat) in memory while it runs.
 */
package com.calrilor.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {

    /** Answers one path: the request's JSON body, the student it is made for (null if none). */
    public interface Handler {
        Object reply(JSONObject body, JSONObject student) throws Exception;
    }

    /** Thrown by a handler to answer status 201: the app's signal for a stale session. */
    public static class StaleSession extends RuntimeException {
    }

    public static final String STUDENT_APIS = "/studentapis/";
    public static final File DATA_FILE = new File(System.getProperty("calrilor.portalData", "stubs/portal-data.json"));

    public final JSONObject data;
    /** Students by id; each keeps its token, code, cart, orders, results, ... as JSON fields. */
    public final Map<String, JSONObject> students = new ConcurrentHashMap<>();
    /** Text the server would send by SMS or e-mail, also printed on its console. */
    public final List<String> outbox = new ArrayList<>();
    private final HttpServer http;
    private int nextId = 1000;

    public PortalServer(JSONObject data, int port) throws IOException, JSONException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        JSONArray known = data.optJSONArray("students");
        for (int i = 0; known != null && i < known.length(); i++) {
            JSONObject s = new JSONObject(known.getJSONObject(i).toString());
            students.put(s.getString("id"), s);
        }
        AuthPaths.register(this);
        HomePaths.register(this);
        ShopPaths.register(this);
        ExamPaths.register(this);
        ContentPaths.register(this);
    }

    public static PortalServer start() throws IOException, JSONException {
        return start(0);
    }

    /** Starts with the data file's catalogue and no other state, on the given port (0: a free one). */
    public static PortalServer start(int port) throws IOException, JSONException {
        PortalServer server = new PortalServer(new JSONObject(new String(Files.readAllBytes(DATA_FILE.toPath()), StandardCharsets.UTF_8)), port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's API.BaseDomain is pointed at. */
    public String baseDomain() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A student API under /studentapis/; loginRequired paths need a known authtoken. */
    public void student(String name, boolean loginRequired, Handler handler) {
        path(STUDENT_APIS + name, loginRequired, handler);
    }

    /** A path as given, e.g. "/cmn_login". */
    public void path(String path, boolean loginRequired, Handler handler) {
        http.createContext(path, exchange -> {
            Object reply = "{\"status\":0,\"msg\":\"Server error\"}";
            try {
                JSONObject body = body(exchange);
                String token = exchange.getRequestHeaders().getFirst("authtoken");
                JSONObject student = byToken(token);
                if (student == null && (token == null || token.isEmpty())) {
                    student = unsigned(body.optString("user_id"));
                    student = student != null ? student : unsigned(body.optString("id"));
                }
                if (loginRequired && student == null) {
                    throw new StaleSession();
                }
                reply = handler.reply(body, student);
            } catch (StaleSession e) {
                reply = "{\"status\":201,\"msg\":\"Session expired, please login again\"}";
            } catch (Exception e) {
                e.printStackTrace();
            }
            send(exchange, 200, String.valueOf(reply));
        });
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String text = out.toString(StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            // ConnectionBuilder posts a form: name=value&...; a GET's query reads the same way
            String query = exchange.getRequestURI().getRawQuery();
            JSONObject form = new JSONObject();
            for (String pair : (text + "&" + (query == null ? "" : query)).split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            return form;
        }
    }

    static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves a file from stubs/ (e.g. a PDF) under the given path. */
    public void file(String path, File file, String type) {
        http.createContext(path, exchange -> {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public JSONObject byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JSONObject s : students.values()) {
            if (token.equals(s.optString("auth_token"))) {
                return s;
            }
        }
        return null;
    }

    /** The app keeps no token after registration: a verified student who never signed in is named by user_id, or else by id. */
    private JSONObject unsigned(String id) {
        JSONObject s = students.get(id);
        return s != null && "yes".equals(s.optString("verify")) && s.optString("auth_token").isEmpty() ? s : null;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Records a message the portal would send by SMS or e-mail, and prints it. */
    public synchronized void sendMessage(String to, String text) {
        outbox.add(to + ": " + text);
        System.out.println("[portal SMS to " + to + "] " + text);
    }

    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", "Success").put("data", data);
    }

    public static JSONObject ok(String msg, Object data) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    public static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", 0).put("msg", msg);
    }

    public static void main(String[] args) throws Exception {
        PortalServer server = start();
        System.out.println("portal stand-in at " + server.baseDomain());
    }
}
