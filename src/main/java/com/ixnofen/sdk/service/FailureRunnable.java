/*
 * Delivers an order-creation failure code and error to the callback's notifier when run;
 * CreateOrderCallback.onFailure posts it to the main-thread runner.
 */
package com.ixnofen.sdk.service;

class FailureRunnable implements Runnable {
    final CreateOrderCallback callback;
    final int code;
    final Throwable throwable;

    FailureRunnable(CreateOrderCallback callback, int code, Throwable throwable) {
        this.callback = callback;
        this.code = code;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // The notifier is read from the callback when run.
        callback.createOrderIdNotifier.onFailed(code, throwable);
    }
}
