/*
 * Requests labels with the selcond action and fixes wtype and wstatus at 0. The reply's "data"
 * object is parsed into LabelData through Gson and LabelType. This class adds no setters, so each
 * request it builds carries the same filters.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.LabelData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 标签接口
 */
public class LabelApi extends ApiRequest {

    public LabelApi(Context context) {
        super(context);
        params.put("api", "label");
        params.put("act", "selcond");
        params.put("wtype", "0");
        params.put("wstatus", "0");

    }
    public static class LabelParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            LabelData resultData = null;

            // Null is returned when "data" is absent.
            if(data != null){
                Type t = new LabelType(this).getType();
                resultData = (LabelData)new Gson().fromJson(data.toString(), t);
            }
            return resultData;
        }
    }
}
