/*
 * App-wide actions: exitApp ends the app's process.
 */
package com.fenvabex.utils

import android.os.Process

class AppHelper {
    companion object {
        fun exitApp() {
            Process.killProcess(Process.myPid())
        }
    }
}
