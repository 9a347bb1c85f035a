/*
 * Handles the home-tips response. It stores the server's activity status in preferences. When that
 * status is "1" and nothing is stored under prefs_key_tip, it launches HomeTipActivity with the
 * first listed tip. A null result or any other object type is ignored.
 */
package com.baidu.faceu.activities;

import android.content.Context;

import com.baidu.faceu.data.entity.ActivitySelhometipsData;
import com.baidu.faceu.data.entity.ActivitySelhometipsEntity;
import com.baidu.faceu.data.repo.ActivityHomeTipsApi;
import com.baidu.faceu.util.PrefsHelper;

import java.util.List;

/**
 * Activity tips callback
 */
class HomeTipCallback extends ActivityHomeTipsApi.ActivityHomeTipsParser {
    private final Context context;

    /**
     * Creator for main page tip callback
     *
     * @param context context
     */
    HomeTipCallback(final Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(final Object object) {
        if (object == null) {
            return;
        }

        if (object instanceof ActivitySelhometipsData) {
            // deal with activity status
            ActivitySelhometipsData status = (ActivitySelhometipsData) object;
            // The status is written before any check, so a null or non-"1" value also overwrites
            // the stored preference.
            PrefsHelper.putValue(context, "prefs_key_activitystatus", (Object) status.activitystatus);

            // 只有服务器端状态为开启状态，才显示弹框
            if (status.activitystatus != null
                    && status.activitystatus.equals("1")
                    && !PrefsHelper.contains(context,
                    "prefs_key_tip")) {
                // A null or empty list shows nothing; with several entries only the element at
                // index 0 is used.
                List<ActivitySelhometipsEntity> tips = status.activitylist;
                if (tips != null && tips.size() > 0) {
                    ActivitySelhometipsEntity p = tips.get(0);
                    HomeTipActivity.startTip(context, p);
                }
            }
        }

    }
}
