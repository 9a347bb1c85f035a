/*
 * Receives the outcome of the web-view account authorization set up by WXEntryActivity. Success
 * starts an async material load, shows a toast, sets the app-wide login flag and closes the
 * activity. Failure shows the code and message, starts the saved login component when one exists,
 * and then closes the activity.
 */
package com.baidu.faceu.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class WxAuthListener extends AuthorizationListener {
    final WXEntryActivity activity;

    WxAuthListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        MaterialManager.getInstance(activity.getApplicationContext()).loadMaterialsAsync();
        ToastUtil.showToast(activity, "登录成功");
        Logger.info(WXEntryActivity.TAG, "login success in wechat activity ");
        // Set after the material load is only started, so the flag does not wait for that load.
        AppState.isLogin = true;
        activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        Toast.makeText(activity, String.format("登录失败(%d:%s)", code, msg), Toast.LENGTH_SHORT)
                .show();
        if (WXEntryActivity.loginComponent != null) {
            Intent i = new Intent();
            i.setComponent(WXEntryActivity.loginComponent);
            activity.startActivity(i);
        }
        activity.finish();
    }
}
