/*
 * Sends form POSTs to the JZ server and parses each answer as JSON. post starts a new thread per
 * request, calls send there, checks the answer's code and passes either parse's result or a
 * failure to the callback on that same thread. createOrder is post with an order parser and a
 * CreateOrderCallback wrapping the notifier. Callers must URL-encode values first, because send
 * joins them into the body unchanged.
 */
package com.ixnofen.sdk.service;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.order.JZOrder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

/**
 * Talks to the JZ server at SDKParams "jzServerUrl": each request is a form POST on a thread of
 * its own, answered by JSON {"code": 0 for success, "msg", "data"}.
 */
public class SdkManager {

    /**
     * Made eagerly at class load; it holds no state of its own.
     */
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * The answer's data is an object with sdk_orderid, cp_orderid and extension; without it the
     * notifier hears a null order.
     */
    public void createOrder(Map<String, String> form, CreateOrderIdNotifier notifier) {
        post("order", form, new Function<JSONObject, JZOrder>() {
            @Override
            public JZOrder apply(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                return data == null ? null : new JZOrder(data.optString("sdk_orderid"),
                        data.optString("cp_orderid"), data.optString("extension"));
            }
        }, new CreateOrderCallback(this, notifier));
    }

    /**
     * The form's values must be URL-encoded already. parse turns the answer into T; callback
     * hears it, or the failure, on the request's thread.
     */
    public <T> void post(final String path, final Map<String, String> form,
                         final Function<JSONObject, T> parse, final ModelCallback<T> callback) {
        // No pool or queue: each call gets its own thread, so answers may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // Any failure here, network, HTTP status or text that is not JSON, becomes
                    // code -1 with that exception.
                    answer = new JSONObject(send(path, form));
                } catch (Exception e) {
                    callback.onFailure(-1, e);
                    return;
                }
                // An answer with no code counts as -1, and so as a refusal.
                int code = answer.optInt("code", -1);
                if (code == 0) {
                    // parse runs on this request thread, not the caller's.
                    callback.onSuccess(parse.apply(answer));
                } else {
                    // The server's msg ends up in the exception text, for example "JZ server
                    // refused login: ...".
                    callback.onFailure(code, new IOException("JZ server refused " + path + ": " + answer.optString("msg")));
                }
            }
        }).start();
    }

    private String send(String path, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // Keys and values go in as given, in the map's order, so {"price":"600","ratio":"10"}
            // may give "price=600&ratio=10" or the reverse.
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        // The path follows jzServerUrl after a slash, so "init" goes to the server's /init.
        URL url = new URL(JZSDK.getInstance().getSDKParams().getString("jzServerUrl") + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // For an error status getInputStream throws IOException, which post reports as code
            // -1.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            // Runs after both success and failure, so each request releases its connection.
            connection.disconnect();
        }
    }
}
