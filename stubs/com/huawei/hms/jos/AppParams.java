/*
 * Stand-in for HMS Core's init parameters (the Huawei SDK is not served): the auth params and the
 * callback that is told when the player must stop playing.
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public interface AntiAddictionCallback {
        void onExit();
    }

    final AccountAuthParams authParams;
    final AntiAddictionCallback antiAddictionCallback;

    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
        this.authParams = authParams;
        this.antiAddictionCallback = antiAddictionCallback;
    }
}
