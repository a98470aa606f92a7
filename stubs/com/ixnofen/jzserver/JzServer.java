// Stand-in for the JZ server (the SDK maker's server), not the real one: a small HTTP server on
// 127.0.0.1 that the tests and the example start in-process on a free port. It takes the form
// POSTs that SdkManager sends and answers each from the request: init, login check (uid and token
// present), orders, pay states, exits and roles. It prints a line for each request, and keeps what
// was reported in records.
package com.ixnofen.jzserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JzServer {

    /** "payState ORDER STATE", "exit UID" and "role UID TYPE NAME SERVER", in the order received. */
    public final List<String> records = new CopyOnWriteArrayList<String>();

    private final HttpServer server;
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final AtomicInteger orders = new AtomicInteger();

    private JzServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static JzServer start() throws IOException {
        return new JzServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject answer = new JSONObject();
        try {
            try {
                answer.put("code", 0).put("msg", "ok").put("data", answer(path, form, sessions.get(form.getOrDefault("token", ""))));
            } catch (IllegalArgumentException refused) {
                answer.put("code", 1).put("msg", refused.getMessage());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        System.out.println("JZ server: /" + path + " " + form + " -> " + answer);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> form, String uid) throws JSONException {
        if (path.equals("init")) {
            return require(form, "appID");
        }
        if (path.equals("login")) {
            String baiduUid = require(form, "uid");
            require(form, "token");
            String token = UUID.randomUUID().toString();
            sessions.put(token, baiduUid);
            return new JSONObject().put("userID", baiduUid).put("userName", "baidu_" + baiduUid).put("token", token);
        }
        if (uid == null) {
            throw new IllegalArgumentException("unknown account");
        }
        switch (path) {
            case "order":
                return order(form, uid);
            case "payState":
                return record("payState " + require(form, "orderID") + " " + require(form, "state"));
            case "exit":
                return record("exit " + uid);
            case "role":
                return record("role " + uid + " " + form.get("roletype") + " " + form.get("roleName") + " " + form.get("serverID"));
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    /**
     * The extension carries what Baidu's pay needs, as Base64 of JSON. An order with no price has
     * nothing to pay, so its extension is empty.
     */
    private JSONObject order(Map<String, String> form, String uid) throws JSONException {
        String cpOrderId = require(form, "orderID");
        String sdkOrderId = "JZ" + orders.incrementAndGet();
        long price = Long.parseLong(require(form, "price"));
        String extension = "";
        if (price > 0) {
            JSONObject pay = new JSONObject().put("cooperatorOrderSerial", sdkOrderId)
                    .put("productName", form.get("productName")).put("totalPriceCent", price)
                    .put("ratio", Integer.parseInt(require(form, "ratio"))).put("extInfo", cpOrderId).put("uid", uid);
            extension = Base64.getEncoder().encodeToString(pay.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject().put("sdk_orderid", sdkOrderId).put("cp_orderid", cpOrderId).put("extension", extension);
    }

    private String record(String line) {
        records.add(line);
        return line;
    }

    private static String require(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }
}
