/*
 * Stand-in for Huawei Ads' native ad view (the ads SDK is not served): a layout that keeps the
 * registered ad and, once one is registered, reports a click on it to the click listener.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

public class PPSNativeView extends RelativeLayout {
    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    private INativeAd nativeAd;
    private OnNativeAdClickListener clickListener;

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (nativeAd != null && clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    public void register(INativeAd ad) {
        nativeAd = ad;
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
        clickListener = listener;
    }
}
