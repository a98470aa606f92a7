/*
 * Builds the form for each JZ server call and hands it to SdkManager.post, which runs it on its
 * own thread. A successful login check stores the verified account, and every later order, pay
 * state, exit and role form starts from that account's userID and token. Init and login answers go
 * to the caller's notifier, order answers go through SdkManager.createOrder, and reports are only
 * logged. Values are URL-encoded here because SdkManager joins them into the body unchanged.
 */
package com.ixnofen.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.service.SdkManager;
import com.ixnofen.sdk.user.UserInfo;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The game's side of the JZ server: init, login check, orders and reports. Orders, pay states,
 * exits and roles are sent for the account that the last login check returned.
 */
public class JZGameManager {

    private static final String TAG = "JZGameManager";
    /**
     * Made eagerly at class load, so getInstance needs no lock.
     */
    private static final JZGameManager instance = new JZGameManager();

    /** The answer's data as text. */
    private static final Function<JSONObject, String> DATA = new Function<JSONObject, String>() {
        @Override
        public String apply(JSONObject answer) {
            return answer.optString("data");
        }
    };

    /**
     * Written on a request thread when a login answer arrives and read on whatever thread builds
     * the next form.
     */
    private volatile UserInfo userInfo;

    public static JZGameManager getInstance() {
        return instance;
    }

    public void initService(final JzInitNotifier notifier) {
        Map<String, String> form = new HashMap<String, String>();
        // A missing appID is sent as an empty value, since encode maps null to "".
        form.put("appID", encode(JZSDK.getInstance().getSDKParams().getString("appID")));
        SdkManager.getInstance().post("init", form, DATA, new ModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                notifier.onSuccess(data);
            }

            @Override
            public void onFailure(int code, Throwable err) {
                // The server code goes only to the log; the notifier hears a bare failure.
                Log.e(TAG, "init failed: " + code, err);
                notifier.onFailed();
            }
        });
    }

    /**
     * params holds the channel's uid and token, URL-encoded already. The notifier hears the
     * answer on the Activity's UI thread; an answer without data is a null user.
     */
    public void authIxnoFenService(final Activity activity, Map<String, String> params, final AuthLoginNotifier notifier) {
        SdkManager.getInstance().post("login", params, new Function<JSONObject, UserInfo>() {
            @Override
            public UserInfo apply(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                return data == null ? null
                        : new UserInfo(data.optString("userID"), data.optString("userName"), data.optString("token"));
            }
        }, new ModelCallback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo model) {
                // Set before posting to the UI thread, so a report made from the notifier already
                // carries this account. A null model also overwrites it, and later forms then lack
                // userID and token.
                userInfo = model;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifier.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final Throwable err) {
                // A failed check leaves the earlier account in place.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifier.onFailed(code, err);
                    }
                });
            }
        });
    }

    public void createOrderId(Activity activity, PayParams params, CreateOrderIdNotifier notifier) {
        Map<String, String> form = account();
        form.put("orderID", encode(params.getOrderID()));
        form.put("productName", encode(params.getProductName()));
        // Digits need no encoding, so 600 is sent as "600".
        form.put("price", String.valueOf(params.getPrice()));
        form.put("ratio", String.valueOf(params.getRatio()));
        SdkManager.getInstance().createOrder(form, notifier);
    }

    /**
     * The tests show state "2" after a paid order, "3" after a cancel and "1" after a failure.
     */
    public void reportPayState(String orderId, String state) {
        Map<String, String> form = account();
        form.put("orderID", encode(orderId));
        form.put("state", encode(state));
        report("payState", form);
    }

    public void reportExitGame() {
        report("exit", account());
    }

    public void uploadRoleInfo(RoleInfo roleInfo) {
        Map<String, String> form = account();
        form.put("roletype", encode(roleInfo.getRoletype()));
        form.put("roleName", encode(roleInfo.getGameRoleName()));
        form.put("serverID", encode(roleInfo.getServerID()));
        form.put("serverName", encode(roleInfo.getServerName()));
        form.put("roleLevel", encode(roleInfo.getGameRoleLevel()));
        form.put("rolePower", encode(roleInfo.getGameRolePower()));
        report("role", form);
    }

    /**
     * A report's answer is only logged: the game hears nothing of it.
     */
    private void report(final String path, Map<String, String> form) {
        // The report's path is also the path of the server URL, for example "payState".
        SdkManager.getInstance().post(path, form, DATA, new ModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, path + " reported: " + data);
            }

            @Override
            public void onFailure(int code, Throwable err) {
                Log.e(TAG, path + " not reported: " + code, err);
            }
        });
    }

    /**
     * A fresh map each call lets callers add their fields. Reading the volatile field once into
     * user keeps userID and token from the same account.
     */
    private Map<String, String> account() {
        Map<String, String> form = new HashMap<String, String>();
        UserInfo user = userInfo;
        if (user != null) {
            form.put("userID", encode(user.getUserID()));
            form.put("token", encode(user.getToken()));
        }
        return form;
    }

    private static String encode(String value) {
        try {
            // URLEncoder uses '+' for a space, so "a b&c" becomes "a+b%26c"; null becomes "".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
