/*
 * Gives the JZ user layer login, account switching, exit and logout by passing each call, with the
 * activity stored at construction, to the BaiduSDK singleton. Building this object is also what
 * initializes that singleton.
 */
package com.ixnofen.sdk.baidu;

import android.app.Activity;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.JZUserAdapter;
import com.ixnofen.sdk.utils.Arrays;

public class BaiduUser extends JZUserAdapter {

    private String[] supportedMethods = {"login", "switchLogin", "exit", "logout"};

    private Activity context;

    public BaiduUser(Activity context) {
        this.context = context;
        // initSDK registers the lifecycle adapter that starts the JZ and Baidu init chain, so this
        // object must exist before that adapter's onCreate can run.
        BaiduSDK.getInstance().initSDK(this.context, JZSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        BaiduSDK.getInstance().login(context);
    }

    @Override
    public void exit() {
        BaiduSDK.getInstance().exit(context);
    }

    @Override
    public void switchLogin() {
        BaiduSDK.getInstance().switchLogin(context);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }


    @Override
    public void isVerified() {
    }

    @Override
    public void logout() {
        BaiduSDK.getInstance().logout(context);
    }
}
