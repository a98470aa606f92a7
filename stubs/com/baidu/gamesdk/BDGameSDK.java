// Stand-in for Baidu's game SDK (sign-in and billing), not the real SDK: it shows no UI and asks no
// server. init accepts a setting with an appID and an appkey; login signs in an account of its own
// making until logout; pay answers unpaid (-31) unless a test's own call to setNextPayResult says
// otherwise; gameExit confirms at once. Every call is written to calls, and the float-window and
// session listeners are kept so that a test or the example can fire them as Baidu's UI would.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDGameSDK {

    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    private static String uid;
    private static String accessToken;
    private static int accounts;
    private static int nextLoginResult;
    private static int nextPayResult = -31;
    private static volatile IResponse<Void> changeAccountListener;
    private static volatile IResponse<Void> sessionInvalidListener;
    private static volatile IResponse<Long> antiAddictionListener;

    public static void initApplication(Application application) {
        calls.add("initApplication " + application.getClass().getName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        calls.add("init " + setting.appID + " " + setting.orientation + " " + setting.domain);
        if (setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty()) {
            response.onResponse(0, "init success", null);
        } else {
            response.onResponse(-10, "appID or appkey missing", null);
        }
    }

    public static void queryGameUpdateInfo(Activity activity) {
        calls.add("queryGameUpdateInfo");
    }

    public static void getAnnouncementInfo(Activity activity) {
        calls.add("getAnnouncementInfo");
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
        antiAddictionListener = listener;
    }

    public static void forceCloseDialog(Activity activity) {
        calls.add("forceCloseDialog");
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void showFloatView(Activity activity) {
        calls.add("showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        calls.add("closeFloatView");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static boolean isLogined() {
        return uid != null;
    }

    /**
     * Answers the code that setNextLoginResult gave (0 when none); 0 signs in a new account.
     */
    public static void login(IResponse<Void> response) {
        int code = nextLoginResult;
        nextLoginResult = 0;
        calls.add("login " + code);
        if (code == 0) {
            signIn();
        }
        response.onResponse(code, code == 0 ? "login success" : "login not done", null);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void logout() {
        calls.add("logout");
        uid = null;
        accessToken = null;
    }

    public static void pay(Activity activity, PayOrderInfo order, String signature, IResponse<PayOrderInfo> response) {
        int code = nextPayResult;
        nextPayResult = -31;
        calls.add("pay " + order + " -> " + code);
        response.onResponse(code, code == 0 ? "paid" : "not paid", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        calls.add("gameExit");
        listener.onGameExit();
    }

    public static void reportUserData(String data) {
        calls.add("reportUserData " + data);
    }

    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    /** For a test's own call only: the next pay's answer (0 paid, -30 cancelled). */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /** The float window's account switch: 0 signs in another account first. */
    public static void changeAccount(int code) {
        if (code == 0) {
            signIn();
        }
        changeAccountListener.onResponse(code, "change account", null);
    }

    /** Baidu ends the session and reports it. */
    public static void invalidateSession() {
        uid = null;
        accessToken = null;
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    private static void signIn() {
        accounts++;
        uid = "bd" + (1000 + accounts);
        accessToken = UUID.randomUUID().toString();
    }
}
