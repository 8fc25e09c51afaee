/*
 * Stand-in for HMS Core's game clients (the Huawei SDK is not served): the player of the signed-in
 * account, and the floating buoy, whose shown state is kept here.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class Games {
    public static boolean buoyShown;

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static class Player {
        final AuthAccount account;

        Player(AuthAccount account) {
            this.account = account;
        }
    }

    public static class PlayersClient {
        public Task<Player> getGamePlayer() {
            AuthAccount account = AccountAuthManager.signedInAccount;
            return account == null ? Task.forException(new ApiException(AccountAuthManager.NOT_SIGNED_IN))
                    : Task.forResult(new Player(account));
        }
    }

    public static class BuoyClient {
        public void showFloatWindow() {
            buoyShown = true;
        }

        public void hideFloatWindow() {
            buoyShown = false;
        }
    }
}
