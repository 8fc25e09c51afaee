/*
 * The launcher Activity. It sets the game's content view, starts Huawei game services and creates
 * the native banner, whose view it attaches to the content root whenever the game shows it.
 */
package com.fenvabex.game

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fenvabex.huaweigamead.ads.HWGameNativeBanAd
import com.fenvabex.huaweigamead.support.Constants
import com.fenvabex.huaweigamead.support.HmsGameManager
import com.fenvabex.utils.AdsUtils

class MainActivity : Activity() {
    companion object {
        const val BANNER_ID_KEY = "HW_NATIVE_BANNER_ID"
    }

    lateinit var hmsGameManager: HmsGameManager
    lateinit var banner: HWGameNativeBanAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This FrameLayout is the content root's first child, so the banner view, added later,
        // comes after it.
        setContentView(FrameLayout(this))
        hmsGameManager = HmsGameManager(this)
        hmsGameManager.initHms()
        // With no meta-data the slot id is empty, and the banner is still created with it.
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        banner = HWGameNativeBanAd(this, metaData?.getString(BANNER_ID_KEY) ?: "")
        // showBanner takes banner.banView with !!, so it needs this call to have run and left a
        // view there; otherwise it throws.
        banner.onCreate()
    }

    fun showBanner(params: String) {
        val banView = banner.banView!!
        // addView throws for a view that already has a parent. The view is re-attached only after
        // a close has detached it, so each show finds it attached exactly once.
        if (banView.parent == null) {
            AdsUtils.getActivityRootViewGroup(this).addView(banView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        banner.showBanner(params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the sign-in screen leads to gameLogin; a cancelled result
        // or any other request code does nothing here.
        if (requestCode == Constants.REQUEST_SING_IN_LOGIN && resultCode == RESULT_OK) {
            hmsGameManager.gameLogin()
        }
    }
}
