/*
 * Stand-in for HMS Core's result callback (the Huawei SDK is not served).
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
