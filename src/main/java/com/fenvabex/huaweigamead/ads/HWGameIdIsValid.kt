/*
 * Checks the ad slot ids that the manifest gives before an ad is created.
 */
package com.fenvabex.huaweigamead.ads

class HWGameIdIsValid {
    companion object {
        fun isAllowCreate(id: String): Boolean {
            return id.isNotEmpty()
        }
    }
}
