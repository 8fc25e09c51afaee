/*
 * Shows a Huawei native banner ad inside an inflated layout and implements the IGameBanner
 * contract over it. onCreate must run first, because it creates the loader with this object as
 * listener and fills the lateinit views. showBanner sets showStatus and starts a load. onAdsLoaded
 * stores the ad's images and flags and registers the ad on the PPSNativeView; if a show is still
 * pending, intoView loads the first image with Picasso and reveals the view. The close button,
 * hideBanner, a load failure and an image error all end in close, which clears the flags and hides
 * and detaches the view.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.huawei.openalliance.ad.inter.INativeAdLoader
import com.huawei.openalliance.ad.inter.NativeAdLoader
import com.huawei.openalliance.ad.inter.data.INativeAd
import com.huawei.openalliance.ad.inter.data.ImageInfo
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener
import com.huawei.openalliance.ad.views.PPSNativeView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.ads.IGameBanner
import com.fenvabex.huaweigamead.R
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.LogUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class HWGameNativeBanAd(val mActivity: Activity, private val mPosId: String) : IGameBanner, NativeAdListener {
    private var isLoaded = false

    private var banAdLoader: INativeAdLoader? = null

    var banView: View? = null
    private lateinit var bannerAdLogo: TextView
    private lateinit var bannerIv: ImageView

    var param = ""

    private var banImage: MutableList<ImageInfo>? = null
    private var isValid = false
    private var isExpired = false

    private var showStatus = false
    private var ppsLayoutBan: PPSNativeView? = null


    fun onCreate() {
        // An id rejected by isAllowCreate only produces a warning; the loader is still built with
        // it.
        if(!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please Checking Your Manifest Native Banner Ads Id.")
        }
        val loader = NativeAdLoader(mActivity, arrayOf(mPosId))
        loader.setListener(this)
        banAdLoader = loader

        val view = mActivity.layoutInflater.inflate(R.layout.bannerview, null)
        // The banner starts hidden and becomes visible only from the Picasso success callback in
        // intoView.
        view.visibility = View.GONE
        bannerIv = view.findViewById(R.id.banner)
        bannerAdLogo = view.findViewById(R.id.ad_logo)

        ppsLayoutBan = view.findViewById(R.id.pps_layout_banner)
        ppsLayoutBan?.setOnNativeAdClickListener {
            LogUtils.D("Native Banner Click Banner")
            HWGameOthers.eventListener("banner", "")
        }

        val imgClose = view.findViewById<ImageView>(R.id.banner_close)
        imgClose.setOnClickListener { close() }

        banView = view
    }

    private fun onDestroy() {
        if (banAdLoader != null) {
            banAdLoader = null
        }
    }

    override fun onAdsLoaded(ads: MutableMap<String, MutableList<INativeAd>>) {
        LogUtils.D("Native Banner OnAdsLoaded, Ad.Size: " + ads.size)
        isLoaded = true
        // Every ad overwrites banImage, isValid and isExpired, so the last ad in the last
        // non-empty list decides what is shown. For example, with a valid ad followed by an
        // expired one, isExpired ends true and nothing is displayed. Each ad is also registered on
        // the same ppsLayoutBan.
        for (key in ads.keys) {
            val nativeAds: List<INativeAd>? = ads[key]
            if (nativeAds != null && nativeAds.isNotEmpty()) {
                for (ad in nativeAds) {
                    banImage = ad.imageInfos
                    isValid = ad.isValid
                    isExpired = ad.isExpired
                    // The ad mark text and tag background are applied only when adSign equals "2";
                    // otherwise the layout's own label stays.
                    if (!TextUtils.isEmpty(ad.adSign) && "2" == ad.adSign) {
                        bannerAdLogo.setText(R.string.ad_mark)
                        bannerAdLogo.setBackgroundResource(R.drawable.ad_native_tag_background)
                    }
                    ppsLayoutBan!!.register(ad)
                    ad.setAutoDownloadApp(true)
                }
            }
        }
        LogUtils.D("Native Banner:" + isExpired + "|" + isValid)
        // Display happens only while a showBanner request is pending, since close resets
        // showStatus, and only for a fresh, valid ad.
        if(showStatus && !isExpired && isValid && banView != null) {
            intoView()
        }
    }

    override fun onAdFailed(errorCode: Int) {
        LogUtils.E("Native Banner OnAdFailed:" + errorCode)
        close()
    }

    private fun intoView() {
        if (banImage != null && banImage!!.size > 0) {
            val imageInfo: ImageInfo = banImage!![0]
            Picasso.get().load(imageInfo.url).into(bannerIv, object : Callback{
                override fun onSuccess() {
                    // The view is shown only if the ad is still valid and banView sits in the
                    // activity root at an index above 0; otherwise it stays GONE.
                    if (isValid && AdsUtils.getActivityRootViewGroup(mActivity).indexOfChild(banView) > 0) {
                        banView!!.visibility = View.VISIBLE
                    }
                }

                override fun onError(e: Exception?) {
                    close()
                }

            })
        }
    }

    private fun load() {
        if(banAdLoader != null) {
            banAdLoader!!.loadAds(4, HWGameOthers.getTestOrFormal())
        }
    }

    fun close() {
        // Clearing isLoaded makes isBannerReady false until the next load, and clearing showStatus
        // stops a later onAdsLoaded from displaying the banner.
        isLoaded = false
        showStatus = false
        banView!!.visibility = View.GONE
        AdsUtils.getActivityRootViewGroup(mActivity).removeView(banView)
    }

    override fun showBanner(params: String) {
        showStatus = true
        param = params
        load()
    }

    override fun hideBanner() {
        close()
    }

    override fun destroyBanner() {
        onDestroy()
    }

    override fun isBannerShown(): Boolean {
        // Both conditions are needed: a loaded ad with a GONE or detached view reports false.
        return isLoaded && banView?.isShown == true
    }

    override fun isBannerReady(): Boolean {
        return isLoaded
    }

    override fun getBannerSize(): String {
        // With a view height of 150 this returns "{100,150}"; a view not yet laid out gives
        // "{100,0}".
        return "{100,${banView?.height}}"
    }

    override fun setCDCalculator(calculator: CDCalculator?) {}
}
