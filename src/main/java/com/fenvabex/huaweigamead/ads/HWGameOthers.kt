/*
 * What the Huawei ads share: the ad event report and whether ads load in test mode (debug builds).
 */
package com.fenvabex.huaweigamead.ads

import com.fenvabex.game.BuildConfig
import com.fenvabex.utils.LogUtils

class HWGameOthers {
    companion object {
        fun eventListener(event: String, param: String) {
            LogUtils.D("Ad event: $event $param")
        }

        fun getTestOrFormal(): Boolean {
            return BuildConfig.DEBUG
        }
    }
}
