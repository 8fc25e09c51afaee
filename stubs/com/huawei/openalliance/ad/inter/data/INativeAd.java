/*
 * Stand-in for Huawei Ads' native ad type (the ads SDK is not served).
 */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    List<ImageInfo> getImageInfos();

    boolean isValid();

    boolean isExpired();

    String getAdSign();

    void setAutoDownloadApp(boolean autoDownloadApp);
}
