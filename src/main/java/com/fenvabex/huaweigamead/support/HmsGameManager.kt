/*
 * Starts Huawei game services for one activity and then drives sign-in, update checks, the
 * floating buoy and player certification. initHms runs the JosApps init. Success chains gameLogin,
 * checkUpdate and showFloatWindow. Failure hides the buoy and then retries, shows a dialog that
 * asks again, or offers exit, depending on the status code. gameLogin tries a silent sign-in and
 * falls back to the sign-in activity. Results for that activity and for certification come back to
 * the activity's onActivityResult with the codes in Constants. startCertificationIntent connects a
 * HuaweiApiClient through ConnectClientSupport before it requests the certification intent.
 */
package com.fenvabex.huaweigamead.support

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.common.ApiException
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.client.ResultCallback
import com.huawei.hms.support.api.game.CertificateIntentResult
import com.huawei.hms.support.api.game.HuaweiGame
import com.huawei.hms.utils.ResourceLoaderUtil
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.fenvabex.dialog.XDialog
import com.fenvabex.utils.AppHelper
import com.fenvabex.utils.LogUtils
import java.io.Serializable

class HmsGameManager(val mActivity: Activity) {

    fun initHms() {
        val authParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME
        ResourceLoaderUtil.setmContext(mActivity)
        val joAppsClient = JosApps.getJosAppsClient(mActivity)
        // The lambda given to AppParams shows a dialog that cannot be dismissed, and its only
        // button exits the app.
        val params = AppParams(authParam) {
            AlertDialog.Builder(mActivity).setCancelable(false)
                    .setMessage("根据您提供的实名注册信息，您的身份为未成年人。仅可在周五、周六、周日和法定节假日的20:00 - 21:00 登录游戏。即将退出游戏")
                    .setPositiveButton("退出游戏") { _, _ -> AppHelper.exitApp() }
                    .show()
        }
        val task = joAppsClient.init(params)
        task.addOnSuccessListener {
            LogUtils.D("Init success")
            gameLogin()
            checkUpdate()
            showFloatWindow()
        }
        // Failures that are not an ApiException are only logged after the buoy is hidden.
        task.addOnFailureListener { exception ->
            LogUtils.E("Init failed : ${exception.message}")
            hideFloatWindow()
            if(exception is ApiException) {
                when (exception.statusCode) {
                    // For these three codes init is simply run again, and each further failure
                    // with one of them starts another attempt.
                    Constants.HMS_CORE_LOWER_CANCEL,
                    907135003,
                    7400 -> {
                        initHms()
                    }
                    7401 -> {
                        // The negative button reruns initHms and the positive one exits. Because
                        // the dialog cannot be cancelled, one of the two must be chosen.
                        XDialog.newBuilder(mActivity).setCancelable(false).setMessage("您拒绝了华为联运隐私协议，请同意协议！否则将退出游戏。")
                                .setNegativeButton("华为隐私协议") { _, _ -> initHms() }
                                .setPositiveButton("退出游戏") { _, _ -> AppHelper.exitApp() }.show()
                    }
                    else -> {
                        // Any other ApiException code leaves exit as the only choice.
                        AlertDialog.Builder(mActivity).setCancelable(false).setMessage("请检查网络后重试")
                                .setPositiveButton("退出游戏") { _, _ -> AppHelper.exitApp() }
                                .show()
                    }
                }
            }
        }
    }

    fun gameLogin() {
        val authParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
        val service = AccountAuthManager.getService(mActivity, authParam)
        // A failed silent sign-in falls back to the interactive sign-in, but only when the error
        // is an ApiException.
        val task: Task<AuthAccount> = service.silentSignIn()
        task.addOnSuccessListener {
            LogUtils.D("Game Login Successful.")
            Games.getPlayersClient(mActivity).getGamePlayer()
        }
        task.addOnFailureListener { e ->
            if (e is ApiException) {
                LogUtils.E("Game login failed ${e.statusCode}")
                signInNewWay()
            }
        }
    }

    fun signInNewWay() {
        val authParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
        val service = AccountAuthManager.getService(mActivity, authParam)
        val signInIntent = service.signInIntent
        // The outcome arrives in the activity's onActivityResult under REQUEST_SING_IN_LOGIN, not
        // in this class.
        mActivity.startActivityForResult(signInIntent, Constants.REQUEST_SING_IN_LOGIN)
    }

    fun checkUpdate() {
        val client = JosApps.getAppUpdateClient(mActivity)
        client.checkAppUpdate(mActivity, object : CheckUpdateCallBack {
            override fun onUpdateInfo(intent: Intent?) {
                if (intent != null) {
                    // An update exists only when this extra holds an ApkUpgradeInfo. Anything
                    // else, including a missing extra, is logged as no update, and a null intent
                    // does nothing at all.
                    val info: Serializable? = intent.getSerializableExtra("updatesdk_update_info")
                    if (info is ApkUpgradeInfo) {
                        LogUtils.D("Check Update Successful")
                        // The found info is passed straight to the SDK's own update dialog.
                        client.showUpdateDialog(mActivity, info, true)
                    } else {
                        LogUtils.D("Check Update Successful,But There Is No Update")
                    }
                }
            }

            override fun onMarketInstallInfo(intent: Intent) {

            }

            override fun onMarketStoreError(code: Int) {

            }

            override fun onUpdateStoreError(code: Int) {

            }
        })
    }

    fun showFloatWindow() {
        Games.getBuoyClient(mActivity).showFloatWindow()
    }

    fun hideFloatWindow() {
        Games.getBuoyClient(mActivity).hideFloatWindow()
    }

    fun startCertificationIntent() {
        // The connection is asynchronous, so the certification request runs inside the callback
        // once the client is connected.
        ConnectClientSupport.get().connect(mActivity, IStartCertificationIntentCallBack())
    }

    inner class IStartCertificationIntentCallBack : ConnectClientSupport.IConnectCallBack {
        override fun onResult(apiClient: HuaweiApiClient?) {
            // A null client, from a failed or suspended connection, or a finishing activity ends
            // the flow silently.
            if(apiClient != null && !mActivity.isFinishing) {
                val playerCertificationIntent = HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient)
                playerCertificationIntent.setResultCallback(ResultCallback<CertificateIntentResult> {
                    if(it != null && it.status != null) {
                        LogUtils.D("Check Certification Success code: ${it.status.statusCode}")
                        when(it.status.statusCode) {
                            // Code 0 carries a certification intent, which is started for a result
                            // under REQUEST_CERTIFICATION.
                            0 -> {
                                val certificationIntent = it.certificationIntent
                                LogUtils.D("Check Certification Success,Player Not Certification,Start Intent")
                                mActivity.startActivityForResult(certificationIntent, Constants.REQUEST_CERTIFICATION)
                            }
                            7001 -> {
                                // Choosing the negative button starts the whole
                                // connect-and-request flow again, while the positive button exits.
                                XDialog.newBuilder(mActivity).setCancelable(false).setMessage("请检查网络是否正常，再进行实名认证")
                                        .setNegativeButton("实名认证") { _, _ -> startCertificationIntent() }
                                        .setPositiveButton("退出游戏") { _, _ -> AppHelper.exitApp() }.show()
                            }
                            else -> {
                                // Every other code is only logged, and the game carries on.
                                LogUtils.D("Check Certification Success,Player Already Certification.")
                            }
                        }
                    }
                })
            }
        }
    }
}
