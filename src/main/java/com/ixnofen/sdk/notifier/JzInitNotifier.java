/*
 * Init result type; onFailed carries no code, which is only logged.
 */
package com.ixnofen.sdk.notifier;

/**
 * The JZ server's answer to init, heard on a background thread.
 */
public interface JzInitNotifier {

    void onSuccess(String data);

    void onFailed();
}
