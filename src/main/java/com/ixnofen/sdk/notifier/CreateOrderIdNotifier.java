/*
 * Order result type; a success may carry a null order when the answer had no data.
 */
package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.order.JZOrder;

/**
 * The JZ server's answer to an order, heard on the main thread.
 */
public interface CreateOrderIdNotifier {

    void onSuccess(JZOrder order);

    void onFailed(int code, Throwable t);
}
