/*
 * Robolectric tests that launch MainActivity from the manifest's launch intent and drive the
 * banner and the HMS game flows through the Huawei classes under stubs, whose static fields stand
 * for what the service side answers. Those fields live for the whole JVM, so setUp resets each one
 * before every test and then sets one valid ad for the banner slot. A local HTTP server serves the
 * ad image, so image loads succeed or fail by URL path. Tests poll the main looper until the
 * banner settles, then check its view, its ready and shown state, the log lines under the app tag,
 * dialogs and started activities.
 */
package com.fenvabex.game

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Process
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fenvabex.huaweigamead.R
import com.fenvabex.huaweigamead.ads.HWGameNativeBanAd
import com.fenvabex.huaweigamead.support.ConnectClientSupport
import com.fenvabex.huaweigamead.support.Constants
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.LogUtils
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.game.HuaweiGame
import com.huawei.openalliance.ad.inter.NativeAdLoader
import com.huawei.openalliance.ad.inter.data.ImageInfo
import com.huawei.openalliance.ad.inter.data.NativeAd
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: HttpServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The one image that is ever served: an 8 by 2 RGB PNG, encoded in memory.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only /ad.png answers 200 with the PNG bytes. Any other path, such as missing.png, gets
        // 404 with a length of -1, which tells HttpServer to send no body, so that image load
        // fails.
        server.createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/ad.png"
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) png.size.toLong() else -1)
            if (found) exchange.responseBody.write(png)
            exchange.close()
        }
        server.start()
        // Sets up Picasso's content provider, which Picasso relies on for the context it loads
        // images with.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // NativeAdLoader.servedAds is static and outlives a test, so it is cleared first; the
        // default ad is served only after the server has started, because its URL needs the port.
        NativeAdLoader.servedAds.clear()
        serve(ad("ad.png"))
        // An empty initStatuses list means each init call succeeds, and a null signedInAccount
        // makes silent sign-in fail.
        JosApps.initStatuses.clear()
        JosApps.mustStopPlaying = false
        JosApps.updateOnOffer = null
        AccountAuthManager.signedInAccount = null
        Games.buoyShown = false
        HuaweiApiClient.connectionFails = false
        // Drops the client that the ConnectClientSupport singleton keeps, so the first connect in
        // a test builds and connects a new one.
        ConnectClientSupport.get().mApiClient = null
        HuaweiGame.certificationStatus = 0
        // Killed pids are recorded across tests, so they are cleared here for wasKilled to see
        // only this test's exits.
        ShadowProcess.clearKilledProcesses()
    }

    /** Starts the app as the host does, from the manifest's launch intent. */
    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails unless the manifest's launcher is MainActivity; setup() then takes the activity
        // through create, start and resume.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    @After
    fun tearDown() {
        // A delay of 0 frees the port at once instead of waiting for open exchanges.
        server.stop(0)
    }

    /**
     * The default ad is valid, not expired and has sign "1"; tests change one of these to reach
     * another branch.
     */
    private fun ad(path: String, valid: Boolean = true, expired: Boolean = false, sign: String = "1") =
            NativeAd(listOf(ImageInfo("http://127.0.0.1:${server.address.port}/$path")), valid, expired, sign)

    private fun serve(vararg ads: NativeAd) {
        // Replaces the ads held for slot hw_native_banner. With no arguments the list is empty,
        // and NativeAdLoader then reports NO_AD instead of loading.
        NativeAdLoader.servedAds["hw_native_banner"] = ads.toMutableList()
    }

    /**
     * Shows the banner, then runs at most 100 rounds until done holds. Each round moves the main
     * looper on 100 ms and sleeps 20 ms of real time, so the server and other threads can answer.
     * The default stops once the view is visible or detached, that is, shown or closed.
     */
    private fun showAndWait(done: (View) -> Boolean = { it.visibility == View.VISIBLE || it.parent == null }) {
        activity.showBanner("params")
        val banView = activity.banner.banView!!
        for (i in 0 until 100) {
            if (done(banView)) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Keeps only the message text, so tests can match whole log lines.
     */
    private fun logs() = ShadowLog.getLogsForTag(LogUtils.TAG).map { it.msg }

    /**
     * Takes the next activity started for result off the queue, or gives null when none is queued.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivityForResult

    private fun click(button: Int) {
        // Idling after the click runs what the button's handler posted to the main thread.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The message must contain the given text, and its positive button must kill the app's
     * process. The record is cleared afterwards so a later exit check in the same test starts from
     * nothing.
     */
    private fun assertDialogExits(message: String) {
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains(message))
        click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * A closed banner is gone, detached from the content root and not ready.
     */
    private fun assertClosed() {
        val banView = activity.banner.banView!!
        assertEquals(View.GONE, banView.visibility)
        assertNull(banView.parent)
        assertFalse(activity.banner.isBannerReady())
    }

    @Test
    fun startLaunchesGameWithServicesAndHiddenBanner() {
        launch()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation)
        // The content root holds only the FrameLayout set in onCreate; the banner view is attached
        // only when shown.
        assertEquals(1, AdsUtils.getActivityRootViewGroup(activity).childCount)
        // The buoy is shown only once init succeeds; with an empty initStatuses list that happens
        // on the first try.
        assertTrue(Games.buoyShown)
        assertClosed()
    }

    @Test
    fun showLoadsImageAndRevealsBanner() {
        launch()
        assertFalse(activity.banner.isBannerShown())
        // The size is read before showing and again after a final idle, so main-thread work still
        // pending after the wait has finished before the second read.
        assertEquals("{100,0}", activity.banner.getBannerSize())
        showAndWait()
        val banView = activity.banner.banView!!
        assertEquals(View.VISIBLE, banView.visibility)
        // Index 1 because showBanner adds the view after the FrameLayout at index 0.
        assertEquals(1, AdsUtils.getActivityRootViewGroup(activity).indexOfChild(banView))
        assertTrue(activity.banner.isBannerReady())
        assertTrue(activity.banner.isBannerShown())
        // An ad with sign "1" gets the plain text AD as its logo.
        assertEquals("AD", banView.findViewById<TextView>(R.id.ad_logo).text)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{100,50}", activity.banner.getBannerSize())
    }

    @Test
    fun adSignTwoGetsAdMarkAndExpiredOrInvalidAdIsNotShown() {
        launch()
        serve(ad("ad.png", sign = "2"))
        showAndWait()
        val logo = activity.banner.banView!!.findViewById<TextView>(R.id.ad_logo)
        // Sign "2" changes the logo to the ad_mark string and gives it a background.
        assertEquals(activity.getString(R.string.ad_mark), logo.text)
        assertTrue(logo.background != null)
        // hideBanner closes the last ad first. An expired or invalid ad still loads, so the banner
        // is ready, yet its view stays gone.
        for (stale in listOf(ad("ad.png", expired = true), ad("ad.png", valid = false))) {
            activity.banner.hideBanner()
            serve(stale)
            showAndWait()
            assertTrue(activity.banner.isBannerReady())
            assertEquals(View.GONE, activity.banner.banView!!.visibility)
        }
    }

    @Test
    fun hideCloseButtonFailedLoadAndFailedImageAllClose() {
        launch()
        // Four ways to close a shown banner: hideBanner, its close button, a load with no ads, and
        // an ad whose image gets 404. The last waits only for the view to be detached, the close
        // that the failed image brings.
        val closers = listOf<() -> Unit>(
                { activity.banner.hideBanner() },
                { activity.banner.banView!!.findViewById<View>(R.id.banner_close).performClick() },
                { serve(); showAndWait() },
                { serve(ad("missing.png")); showAndWait { it.parent == null } })
        for (close in closers) {
            // Each round first shows a good ad, so every close starts from a shown banner.
            serve(ad("ad.png"))
            showAndWait()
            assertTrue(activity.banner.isBannerShown())
            close()
            assertClosed()
        }
    }

    @Test
    fun clickOnAdReportsBannerEvent() {
        launch()
        showAndWait()
        activity.banner.banView!!.findViewById<View>(R.id.pps_layout_banner).performClick()
        // eventListener logs "Ad event: $event $param", so event banner with an empty param gives
        // exactly this line, trailing space included.
        assertTrue(logs().contains("Ad event: banner "))
    }

    @Test
    fun destroyedBannerLoadsNothing() {
        launch()
        // After destroyBanner a show loads nothing, so the banner stays not ready and gone.
        activity.banner.destroyBanner()
        showAndWait()
        assertFalse(activity.banner.isBannerReady())
        assertEquals(View.GONE, activity.banner.banView!!.visibility)
    }

    @Test
    fun emptySlotIdOnlyWarns() {
        launch()
        // Swaps in a banner with an empty slot id, and serves an ad under the empty key so
        // NativeAdLoader would find one for it. The empty id only logs a warning, and the banner
        // still shows.
        activity.banner = HWGameNativeBanAd(activity, "").also { it.onCreate() }
        NativeAdLoader.servedAds[""] = mutableListOf(ad("ad.png"))
        showAndWait()
        assertTrue(logs().contains("Please Checking Your Manifest Native Banner Ads Id."))
        assertTrue(activity.banner.isBannerShown())
    }

    @Test
    fun initRetriesOnRetryCodesThenSucceeds() {
        // Each init takes the next status off the list, so these three codes make three retries.
        // The list is then empty and the fourth init succeeds, with no dialog.
        JosApps.initStatuses.addAll(listOf(Constants.HMS_CORE_LOWER_CANCEL, 907135003, 7400))
        launch()
        assertTrue(JosApps.initStatuses.isEmpty())
        assertTrue(Games.buoyShown)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun initPrivacyRefusalAsksAgainOrExits() {
        JosApps.initStatuses.add(7401)
        launch()
        assertFalse(Games.buoyShown)
        // The negative button retries init, which now finds the list empty and succeeds, so the
        // buoy shows. A second 7401 is then refused with the positive button, which exits.
        click(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(Games.buoyShown)
        JosApps.initStatuses.add(7401)
        activity.hmsGameManager.initHms()
        assertDialogExits("隐私协议")
    }

    @Test
    fun initOtherFailureAndAntiAddictionOnlyExit() {
        JosApps.initStatuses.add(500)
        launch()
        assertFalse(Games.buoyShown)
        // Status 500 gives a dialog whose positive button exits. Setting mustStopPlaying makes
        // init call the exit callback, which gives a second exit dialog.
        assertDialogExits("请检查网络后重试")
        JosApps.mustStopPlaying = true
        activity.hmsGameManager.initHms()
        assertDialogExits("未成年人")
    }

    @Test
    fun signInFallsBackToScreenAndSignsInSilentlyOnItsResult() {
        launch()
        // With no signed-in account, silent sign-in fails at launch and the sign-in screen is
        // started. The account is set before the screen's result comes back. onActivityResult then
        // calls gameLogin, which signs in silently and logs success, with no second screen
        // started.
        val started = nextStarted()
        assertEquals(Constants.REQUEST_SING_IN_LOGIN, started.requestCode)
        assertEquals(AccountAuthManager.ACTION_SIGN_IN, started.intent.action)
        AccountAuthManager.signedInAccount = AuthAccount("player")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(logs().contains("Game Login Successful."))
        assertNull(nextStarted())
    }

    @Test
    fun updateOnOfferReachesDialogAndNoneIsLogged() {
        launch()
        // The update check at launch finds no update extra, so it only logs. With updateOnOffer
        // set, the extra is there and the update dialog shows its version.
        assertTrue(logs().contains("Check Update Successful,But There Is No Update"))
        JosApps.updateOnOffer = ApkUpgradeInfo("1.0.1")
        activity.hmsGameManager.checkUpdate()
        assertEquals("Update to 1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun certificationStartsScreenOnZeroAndOnlyLogsOtherCodes() {
        launch()
        // Takes the sign-in screen from launch off the queue, so the checks below see only what
        // certification starts.
        nextStarted()
        // Status 0 starts the certification screen for result; status 1 starts nothing and only
        // logs.
        activity.hmsGameManager.startCertificationIntent()
        val started = nextStarted()
        assertEquals(Constants.REQUEST_CERTIFICATION, started.requestCode)
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, started.intent.action)
        HuaweiGame.certificationStatus = 1
        activity.hmsGameManager.startCertificationIntent()
        assertNull(nextStarted())
        assertTrue(logs().contains("Check Certification Success,Player Already Certification."))
    }

    @Test
    fun certificationNetworkDialogRetriesOrExits() {
        launch()
        nextStarted()
        HuaweiGame.certificationStatus = 7001
        activity.hmsGameManager.startCertificationIntent()
        // The status is set back to 0 before the negative button retries, so the retry starts the
        // certification screen. A second 7001 is then refused with the positive button, which
        // exits.
        HuaweiGame.certificationStatus = 0
        click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(Constants.REQUEST_CERTIFICATION, nextStarted().requestCode)
        HuaweiGame.certificationStatus = 7001
        activity.hmsGameManager.startCertificationIntent()
        assertDialogExits("实名认证")
    }

    @Test
    fun certificationStartsNothingWithoutConnectionOrWhenFinishing() {
        launch()
        nextStarted()
        // A failed connection starts nothing, and neither does a finishing activity with a working
        // connection.
        HuaweiApiClient.connectionFails = true
        activity.hmsGameManager.startCertificationIntent()
        assertNull(nextStarted())
        HuaweiApiClient.connectionFails = false
        activity.finish()
        activity.hmsGameManager.startCertificationIntent()
        assertNull(nextStarted())
    }

    @Test
    fun connectReusesConnectedClientAndHandsNullOnFailure() {
        launch()
        // Gathers each client that connect hands to the callback, null included.
        val clients = mutableListOf<HuaweiApiClient?>()
        val callback = object : ConnectClientSupport.IConnectCallBack {
            override fun onResult(apiClient: HuaweiApiClient?) {
                clients.add(apiClient)
            }
        }
        val support = ConnectClientSupport.get()
        support.connect(activity, callback)
        // get() returns the same instance, whose client is already connected, so both calls hand
        // over the same client.
        ConnectClientSupport.get().connect(activity, callback)
        assertTrue(clients[0]!!.isConnected)
        assertSame(clients[0], clients[1])
        HuaweiApiClient.connectionFails = true
        // A new instance has no client yet; with connection failing, it hands null.
        ConnectClientSupport().connect(activity, callback)
        assertNull(clients[2])
        // A null activity or a null callback adds nothing to the list, so the count stays at 3.
        support.connect(null, callback)
        support.connect(activity, null)
        assertEquals(3, clients.size)
    }
}
