/*
 * Receives the results of an update check from the client update library. The fetch, exception and
 * error callbacks only log. A completed check posts an UpdateCheckTask to the caller's handler, so
 * the decision and any dialog or toast run on that handler's thread. The activity and showToast
 * flag are passed through unchanged.
 */
package com.baidu.faceu.update;

import android.app.Activity;
import android.os.Handler;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.faceu.util.Logger;

import org.json.JSONObject;

class UpdateCallback implements IClientUpdaterCallback {
    final UpdateManager manager;
	private final Handler handler;
	private final Activity activity;
	private final boolean showToast;
	UpdateCallback(UpdateManager manager, Handler handler, Activity activity, boolean showToast) {
	    this.manager=manager;
		this.handler = handler;
		this.activity = activity;
		this.showToast = showToast;
	}
	@Override
	public void onFetched(JSONObject result) {
        Logger.debug(UpdateManager.TAG, "result : " + result);
    }
 
    @Override
    public void onException(JSONObject exception) {
        Logger.warn(UpdateManager.TAG, "exception : " + exception);
    }
 
    @Override
    public void onError(JSONObject errmsg) {
        Logger.warn(UpdateManager.TAG, "errmsg : " + errmsg);
    }
 
    @Override
    public void onCompleted(final ClientUpdateInfo updateinfo, RecommandAppInfo recommandapps,
            AppSearchInfo appsearchinfo, RuleInfo ruleinfo) {
        // Only updateinfo is forwarded; the recommended-app, search and rule results are not used.
        handler.post(new UpdateCheckTask(this, updateinfo, activity, handler, showToast));
    }
}
