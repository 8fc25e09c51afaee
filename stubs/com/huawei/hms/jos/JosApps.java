/*
 * Stand-in for HMS Core's JosApps (the Huawei SDK is not served). A run sets what the service side
 * answers: the init statuses still to come, whether the player must stop playing, and the update on
 * offer.
 */
package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.ArrayList;
import java.util.List;

public class JosApps {
    /** Each init call takes the next status; 0, or an empty list, is success. */
    public static final List<Integer> initStatuses = new ArrayList<>();
    public static boolean mustStopPlaying;
    public static ApkUpgradeInfo updateOnOffer;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    public static class JosAppsClient {
        public Task<Void> init(AppParams params) {
            if (mustStopPlaying) {
                params.antiAddictionCallback.onExit();
            }
            int status = initStatuses.isEmpty() ? 0 : initStatuses.remove(0);
            return status == 0 ? Task.forResult(null) : Task.forException(new ApiException(status));
        }
    }

    public static class AppUpdateClient {
        public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            Intent intent = new Intent();
            if (updateOnOffer != null) {
                intent.putExtra("updatesdk_update_info", updateOnOffer);
            }
            callBack.onUpdateInfo(intent);
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            new AlertDialog.Builder(context).setCancelable(!forceUpdate)
                    .setMessage("Update to " + info.getVersionName())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
