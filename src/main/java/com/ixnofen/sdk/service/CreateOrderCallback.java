/*
 * Receives the result of an order-creation request and hands it to a CreateOrderIdNotifier through
 * JZSDK.runOnMainThread, wrapped in SuccessRunnable or FailureRunnable, which read the notifier
 * back from this callback.
 */
package com.ixnofen.sdk.service;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.yong.base.proxyframework.net.ModelCallback;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.order.JZOrder;

class CreateOrderCallback extends ModelCallback<JZOrder> {

    final SdkManager sdkManager;
    final CreateOrderIdNotifier createOrderIdNotifier;

    CreateOrderCallback(SdkManager manager, CreateOrderIdNotifier notifier) {
        sdkManager = manager;
        createOrderIdNotifier = notifier;
    }

    @Override
    public void onFailure(final int code, final Throwable err) {
        // Posts the code and error instead of calling the notifier directly from the delivering
        // thread.
        JZSDK.getInstance().runOnMainThread(new FailureRunnable(this, code, err));
    }

    @Override
    public void onSuccess(final JZOrder order) {
        // Same hand-off for a created order.
        JZSDK.getInstance().runOnMainThread(new SuccessRunnable(this, order));
    }
}
