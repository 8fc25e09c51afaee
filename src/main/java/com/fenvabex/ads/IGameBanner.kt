/*
 * The banner contract that the game calls on every edition's banner ad.
 */
package com.fenvabex.ads

interface IGameBanner {
    fun showBanner(params: String)

    fun hideBanner()

    fun destroyBanner()

    fun isBannerShown(): Boolean

    fun isBannerReady(): Boolean

    fun getBannerSize(): String

    fun setCDCalculator(calculator: CDCalculator?)
}
