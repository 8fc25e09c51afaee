/*
 * Finds where ads sit in an activity: its content root, the ViewGroup that a banner is attached to.
 */
package com.fenvabex.utils

import android.app.Activity
import android.view.ViewGroup

class AdsUtils {
    companion object {
        fun getActivityRootViewGroup(activity: Activity): ViewGroup {
            return activity.findViewById(android.R.id.content)
        }
    }
}
