/*
 * Stand-in for HMS Core's pending result (the Huawei SDK is not served): hands its result to the
 * callback that is set.
 */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
