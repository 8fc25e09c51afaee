/*
 * Stand-in for an ad that Huawei Ads serves (the ads SDK is not served): a run builds it and holds
 * it in NativeAdLoader.servedAds.
 */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public class NativeAd implements INativeAd {
    private final List<ImageInfo> imageInfos;
    private final boolean valid;
    private final boolean expired;
    private final String adSign;
    boolean autoDownloadApp;

    public NativeAd(List<ImageInfo> imageInfos, boolean valid, boolean expired, String adSign) {
        this.imageInfos = imageInfos;
        this.valid = valid;
        this.expired = expired;
        this.adSign = adSign;
    }

    @Override
    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    public String getAdSign() {
        return adSign;
    }

    @Override
    public void setAutoDownloadApp(boolean autoDownloadApp) {
        this.autoDownloadApp = autoDownloadApp;
    }
}
