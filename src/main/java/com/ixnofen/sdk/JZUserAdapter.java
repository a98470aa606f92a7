/*
 * Abstract user plugin: JZSDK asks isSupportMethod with the exact method name before each login,
 * switchLogin, logout or exit call.
 */
package com.ixnofen.sdk;

/**
 * A channel's user plugin. JZSDK calls a method only where isSupportMethod names it.
 */
public abstract class JZUserAdapter {

    public abstract void login();

    public abstract void exit();

    public abstract void switchLogin();

    public abstract boolean isSupportMethod(String methodName);

    public abstract void isVerified();

    public abstract void logout();
}
