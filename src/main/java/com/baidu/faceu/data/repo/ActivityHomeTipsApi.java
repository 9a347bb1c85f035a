/*
 * Builds the request for the home-page activity tips and turns the reply's "data" object into an
 * ActivitySelhometipsData. The constructor puts the api/act pair into the params inherited from
 * ApiRequest. The nested parser reads a reply through Gson, using the type supplied by
 * ActivityHomeTipsType.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.ActivitySelhometipsData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 首页运营位活动接口
 */
public class ActivityHomeTipsApi extends ApiRequest {

    public ActivityHomeTipsApi(Context context) {
        super(context);
        params.put("api", "activity");
        params.put("act", "selhometips");
    }

    public static class ActivityHomeTipsParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            ActivitySelhometipsData resultData = null;

            // A missing or non-object "data" leaves the result null, so callers must handle null.
            if(data != null){
                Type t = new ActivityHomeTipsType(this).getType();
                resultData = (ActivitySelhometipsData)new Gson().fromJson(data.toString(), t);
            }
            return resultData;
        }
    }
}
