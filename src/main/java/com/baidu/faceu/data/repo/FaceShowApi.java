/*
 * Requests the list of works sorted by hottest or newest, then parses the reply's "data" object
 * into FaceShowData through Gson and FaceShowType. The constructor defaults to hottest.
 * setSortType can switch act, but only changes the request if called before it is sent.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.FaceShowData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 作品列表（最热、最新）
 */
public class FaceShowApi extends ApiRequest {

    public FaceShowApi(Context context) {
        super(context);
        params.put("api", "work");
        params.put("act", "selhot");

    }

    /**
     * 1:最热   2：最新
     */
    public void setSortType(int sort_type){
        // Values other than 1 or 2 change nothing, so the previous act stays.
        if(sort_type == 1)
            params.put("act", "selhot");
        else if(sort_type == 2)
            params.put("act", "selnew");
    }

    public static class FaceShowParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            FaceShowData resultData = null;

            if(data != null){
                Type t = new FaceShowType(this).getType();
                resultData = (FaceShowData)new Gson().fromJson(data.toString(), t);
            }
            return resultData;
        }
    }

}
