/*
 * Delivers a created order to the callback's notifier when run, as posted by
 * CreateOrderCallback.onSuccess.
 */
package com.ixnofen.sdk.service;

import com.ixnofen.sdk.order.JZOrder;

class SuccessRunnable implements Runnable {
    final CreateOrderCallback callback;
    final JZOrder order;

    SuccessRunnable(CreateOrderCallback callback, JZOrder order) {
        this.callback = callback;
        this.order = order;
    }

    @Override
    public void run() {
        // The order passes through unchanged.
        callback.createOrderIdNotifier.onSuccess(order);
    }
}
