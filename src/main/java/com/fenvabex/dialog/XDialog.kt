/*
 * Builds the app's dialogs; newBuilder hands out the platform's AlertDialog.Builder.
 */
package com.fenvabex.dialog

import android.app.Activity
import android.app.AlertDialog

class XDialog {
    companion object {
        fun newBuilder(activity: Activity): AlertDialog.Builder {
            return AlertDialog.Builder(activity)
        }
    }
}
