package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

/**
 * Stand-in for the update service SDK's check callback (com.baidu.clientupdate.IClientUpdaterCallback),
 * called on the checking thread: onFetched with the server's record, then onCompleted; onError when
 * the server can't be reached, onException when its answer can't be read.
 */
public interface IClientUpdaterCallback {
    void onFetched(JSONObject result);

    void onException(JSONObject exception);

    void onError(JSONObject errmsg);

    void onCompleted(ClientUpdateInfo updateinfo, RecommandAppInfo recommandapps,
                     AppSearchInfo appsearchinfo, RuleInfo ruleinfo);
}
