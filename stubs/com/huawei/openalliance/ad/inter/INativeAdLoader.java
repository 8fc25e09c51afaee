/*
 * Stand-in for Huawei Ads' native ad loader type (the ads SDK is not served).
 */
package com.huawei.openalliance.ad.inter;

public interface INativeAdLoader {
    void loadAds(int deviceType, boolean isTest);
}
