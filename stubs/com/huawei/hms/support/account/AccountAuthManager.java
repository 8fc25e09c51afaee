/*
 * Stand-in for HMS Core's account service (the Huawei SDK is not served). A run sets the signed-in
 * account; with none, a silent sign-in fails and the sign-in screen must be started.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthManager {
    public static final int NOT_SIGNED_IN = 2002;
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static class AccountAuthService {
        public Task<AuthAccount> silentSignIn() {
            return signedInAccount == null ? Task.forException(new ApiException(NOT_SIGNED_IN))
                    : Task.forResult(signedInAccount);
        }

        public Intent getSignInIntent() {
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
