/*
 * Stand-in for HMS Core's signed-in account (the Huawei SDK is not served).
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    final String displayName;

    public AuthAccount(String displayName) {
        this.displayName = displayName;
    }
}
