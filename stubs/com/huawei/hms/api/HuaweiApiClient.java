/*
 * Stand-in for HMS Core's API client (the Huawei SDK is not served). connect connects and calls
 * onConnected, or calls the failure listener when a run sets connectionFails.
 */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public static final int CONNECTION_FAILED = 1;
    public static boolean connectionFails;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class ConnectionResult {
        final int errorCode;

        ConnectionResult(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    final List<Api> apis;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        apis = builder.apis;
        connectionCallbacks = builder.connectionCallbacks;
        failedListener = builder.failedListener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * This connect connects at once and calls back on the caller's thread before returning, with
     * no HMS Core service behind it, unlike the SDK's client, which connects to HMS Core and
     * reports later.
     */
    public void connect(Activity activity) {
        if (connectionFails) {
            failedListener.onConnectionFailed(new ConnectionResult(CONNECTION_FAILED));
            return;
        }
        connected = true;
        connectionCallbacks.onConnected();
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
