/*
 * Receives one request's outcome: the parsed model, or a code with its cause. SdkManager.post
 * gives -1 when no server code exists.
 */
package com.ixnofen.sdk.impl.yong.base.proxyframework.net;

/**
 * The result of one request to the JZ server, heard on the thread that made it.
 */
public abstract class ModelCallback<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(int code, Throwable err);
}
