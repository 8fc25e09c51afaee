/*
 * Stand-in for HMS Core's game API (the Huawei SDK is not served). A run sets the certification
 * status that the service side answers with.
 */
package com.huawei.hms.support.api.game;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiGame {
    public static final Api GAME_API = new Api("HuaweiGame.API");
    public static final String ACTION_CERTIFICATION = "com.huawei.hms.game.CERTIFICATION";
    public static int certificationStatus;

    public static class HuaweiGameApi {
        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(certificationStatus),
                    new Intent(ACTION_CERTIFICATION)));
        }
    }
}
