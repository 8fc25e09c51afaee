/*
 * Connects a HuaweiApiClient with the game API and reports the result through IConnectCallBack. An
 * already connected client is handed back at once. Otherwise a new client is built and connected,
 * and the callback receives it on connection, or null on suspension or failure.
 */
package com.fenvabex.huaweigamead.support

import android.app.Activity
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.support.api.game.HuaweiGame

class ConnectClientSupport {
    companion object {
        /**
         * Every call returns the same instance, so a connected mApiClient is reused instead of a new
         * client being connected on each call.
         */
        private val instance = ConnectClientSupport()

        fun get() = instance
    }

    interface IConnectCallBack {
        fun onResult(apiClient: HuaweiApiClient?)
    }

    var mApiClient: HuaweiApiClient? = null

    fun connect(activity: Activity?, callback: IConnectCallBack?) {
        // A null activity or callback returns without ever calling back.
        if (activity == null || callback == null) {
            return
        }
        if (mApiClient != null && mApiClient!!.isConnected) {
            callback.onResult(mApiClient)
            return
        }
        mApiClient = HuaweiApiClient.Builder(activity)
                .addApi(HuaweiGame.GAME_API)
                .addConnectionCallbacks(object : HuaweiApiClient.ConnectionCallbacks {
                    override fun onConnected() {
                        callback.onResult(mApiClient)
                    }

                    override fun onConnectionSuspended(cause: Int) {
                        callback.onResult(null)
                    }
                })
                .addOnConnectionFailedListener { callback.onResult(null) }
                .build()
        if (mApiClient != null) {
            mApiClient!!.connect(activity)
        }
    }
}
