/*
 * Stand-in for HMS Core's sign-in parameters (the Huawei SDK is not served).
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
