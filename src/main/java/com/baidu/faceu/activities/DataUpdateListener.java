/*
 * Turns a material data update into message 10000 on MainActivity's uiHandler. The delivered list
 * is ignored, because MainUiHandler rereads materialDataList when it handles that message.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.MaterialData;

import java.util.List;

/**
 * 更新UI
 */
class DataUpdateListener implements MaterialManager.DataListener {
    final MainActivity activity;
    DataUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataUpdated(final List<MaterialData> data) {
        activity.uiHandler.sendEmptyMessage(10000);
    }
}
