/*
 * Adds a like for one work (api praise, act add). addPraise fills workid, type and status, and
 * adds the user uid when signed in. The parser returns the integer "ret" from the reply's data, or
 * null when "data" is absent.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;

/**
 * 点赞
 */
public class PraiseApi extends ApiRequest {

    public PraiseApi(Context context) {
        super(context);
        params.put("api", "praise");
        params.put("act", "add");


    }

    /**
     * type 1:视频  2：图片
     */
    public void addPraise(String workid, int type, String status){
        params.put("workid", workid);
        params.put("type", type);
        params.put("status", status);
        if(SapiAccountManager.getInstance().getSession()!=null){
            params.put("user", SapiAccountManager.getInstance().getSession().uid);
        }

    }


    public static class PraiseParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            Integer resultData = null;

            if(data != null){
                // optInt gives 0 when ret is missing or not numeric, so that case looks the same
                // as a returned 0.
                resultData = data.optInt("ret");
            }
            return resultData;
        }
    }

}
