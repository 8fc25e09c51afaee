/*
 * Stand-in for HMS Core's resource loader (the Huawei SDK is not served): it keeps the context.
 */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    static Context mContext;

    public static void setmContext(Context context) {
        mContext = context;
    }
}
