/*
 * Queries the like state of one work (api praise, act selcond). The constructor adds wuser only
 * when a session exists, and setWork names the work and its type. The parser copies status and
 * praisenum from "data" into a PraiseStateEntity as strings.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.PraiseStateEntity;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;

/**
 * 点赞状态
 */
public class PraiseStateApi extends ApiRequest {

    public PraiseStateApi(Context context) {
        super(context);
        params.put("api", "praise");
        params.put("act", "selcond");

        if(SapiAccountManager.getInstance().getSession()!=null)
            params.put("wuser", SapiAccountManager.getInstance().getSession().uid);

    }

    /**
     * type 1:视频  2：图片
     */
    public void setWork(String workid, String type){
        // These keys carry a w prefix, unlike PraiseApi's workid and type, and type arrives here
        // as a String rather than an int.
        params.put("wworkid", workid);
        params.put("wtype", type);
    }

    public static class PraiseStateParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            PraiseStateEntity resultData = null;

            if(data != null){
                resultData = new PraiseStateEntity();
                resultData.status = data.optString("status");
                resultData.praisenum = data.optString("praisenum");

            }
            return resultData;
        }
    }

}
