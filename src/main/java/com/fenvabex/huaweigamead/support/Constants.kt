/*
 * Holds activity request codes and one HMS status code that HmsGameManager uses.
 */
package com.fenvabex.huaweigamead.support

class Constants {
    companion object {
        const val REQUEST_SING_IN_LOGIN = 1001

        const val REQUEST_CERTIFICATION = 1002

        const val HMS_CORE_LOWER_CANCEL = -10
    }
}
