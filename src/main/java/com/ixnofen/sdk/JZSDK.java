/*
 * Holds the one SDK state (Activity, params, listener, lifecycle adapter and the Baidu user and
 * role plugins) and routes game calls to those plugins. Channel code reports results back through
 * the on* methods, which relay them unchanged to the listener given to init. Login, switchLogin,
 * logout, exit and role submission each ask the plugin's isSupportMethod first and do nothing when
 * it says no. Pay goes straight to BaiduSDK. init must run before any plugin call or result relay,
 * since until then user, role, params and listener are null.
 */
package com.ixnofen.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixnofen.sdk.baidu.BaiduRole;
import com.ixnofen.sdk.baidu.BaiduSDK;
import com.ixnofen.sdk.baidu.BaiduUser;
import com.ixnofen.sdk.user.UserInfo;

/**
 * The SDK's entry point for a game. The game calls init once with its Activity, then forwards
 * that Activity's onCreate, onResume, onPause and onDestroy here; every result reaches the
 * listener given to init.
 */
public class JZSDK {

    /**
     * Made lazily by getInstance under the class lock, so threads calling it at once still share
     * one object.
     */
    private static JZSDK instance;

    /**
     * Bound to the main looper, so runOnMainThread posts its task to the UI thread whichever
     * thread calls it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private SDKParams sdkParams;
    private JZSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private JZUserAdapter user;
    private IRold role;

    public static synchronized JZSDK getInstance() {
        if (instance == null) {
            instance = new JZSDK();
        }
        return instance;
    }

    /**
     * The params are in place before the channel plugins are made, as BaiduUser reads them.
     */
    public void init(Activity activity, SDKParams params, JZSDKListener listener) {
        // A second init replaces the Activity, params, listener and both plugins; the tests call
        // it more than once.
        this.context = activity;
        this.sdkParams = params;
        this.listener = listener;
        this.user = new BaiduUser(activity);
        this.role = new BaiduRole(activity);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case; a missing key gives null and so
     * false.
     */
    public boolean enableLog() {
        return Boolean.parseBoolean(sdkParams.getString("enableLog"));
    }

    public String getOrientation() {
        return sdkParams.getString("orientation");
    }

    /**
     * Passing null turns the four lifecycle relays back into no-ops.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    /**
     * The name passed to isSupportMethod must match the plugin's own check exactly, or login is
     * silently skipped.
     */
    public void login() {
        if (user.isSupportMethod("login")) {
            user.login();
        }
    }

    public void switchLogin() {
        if (user.isSupportMethod("switchLogin")) {
            user.switchLogin();
        }
    }

    public void logout() {
        if (user.isSupportMethod("logout")) {
            user.logout();
        }
    }

    public void exit() {
        if (user.isSupportMethod("exit")) {
            user.exit();
        }
    }

    /**
     * No isSupportMethod check here; the Activity from init is the one BaiduSDK gets.
     */
    public void pay(PayParams params) {
        BaiduSDK.getInstance().pay(context, params);
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        if (role.isSupportMethod("submitGameRoleInfo")) {
            role.submitGameRoleInfo(roleInfo);
        }
    }

    /**
     * The relays below have no null check, so a result reported before init throws a
     * NullPointerException.
     */
    public void onInitSuccess() {
        listener.onInitSuccess();
    }

    public void onInitFailed(String msg, String desc) {
        listener.onInitFailed(msg, desc);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        listener.onLoginSuccess(userInfo);
    }

    public void onLoginFailed(String msg, String desc) {
        listener.onLoginFailed(msg, desc);
    }

    public void onLoginCancel() {
        listener.onLoginCancel();
    }

    public void onSwitchAccountSuccess(UserInfo userInfo) {
        listener.onSwitchAccountSuccess(userInfo);
    }

    public void onSwitchAccountFailed(String msg, String desc) {
        listener.onSwitchAccountFailed(msg, desc);
    }

    public void onSwitchAccountCancle() {
        listener.onSwitchAccountCancle();
    }

    public void onLogoutSuccess() {
        listener.onLogoutSuccess();
    }

    public void onPaySuccess(String sdkOrderId, String cpOrderId, String extension) {
        listener.onPaySuccess(sdkOrderId, cpOrderId, extension);
    }

    public void onPayFailed(String cpOrderId, String msg, String desc) {
        listener.onPayFailed(cpOrderId, msg, desc);
    }

    public void onPayCancle(String cpOrderId) {
        listener.onPayCancle(cpOrderId);
    }

    public void onExitSuccess() {
        listener.onExitSuccess();
    }
}
