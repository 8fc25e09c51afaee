/*
 * Writes the app's debug, warning and error lines to the Android log under one tag.
 */
package com.fenvabex.utils

import android.util.Log

class LogUtils {
    companion object {
        const val TAG = "fenvabex"

        fun D(msg: String) {
            Log.d(TAG, msg)
        }

        fun W(msg: String) {
            Log.w(TAG, msg)
        }

        fun E(msg: String) {
            Log.e(TAG, msg)
        }
    }
}
