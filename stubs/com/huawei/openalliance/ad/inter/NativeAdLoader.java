/*
 * Stand-in for Huawei Ads' native ad loader (the ads SDK is not served). It serves the ads that a
 * run holds in servedAds for its slot ids, or reports NO_AD when there are none.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader implements INativeAdLoader {
    public static final int NO_AD = 204;
    public static final Map<String, List<INativeAd>> servedAds = new HashMap<>();

    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean isTest) {
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            List<INativeAd> served = servedAds.get(adId);
            if (served != null && !served.isEmpty()) {
                ads.put(adId, new ArrayList<>(served));
            }
        }
        if (ads.isEmpty()) {
            listener.onAdFailed(NO_AD);
        } else {
            listener.onAdsLoaded(ads);
        }
    }
}
