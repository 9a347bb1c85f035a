/*
 * Requests the star list used for material choice (api search, act material). The reply's "data"
 * object is parsed into MaterialStarData using Gson and MaterialStarType.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.MaterialStarData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 素材选择的明星列表
 */
public class MaterialStarApi extends ApiRequest {

    public MaterialStarApi(Context context) {
        super(context);
        params.put("api", "search");
        params.put("act", "material");

    }
    public static class MaterialStarParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            MaterialStarData resultData = null;

            // Without a "data" object the parser returns null rather than an empty
            // MaterialStarData.
            if(data != null){
                Type t = new MaterialStarType(this).getType();
                resultData = (MaterialStarData)new Gson().fromJson(data.toString(), t);
            }
            return resultData;
        }
    }
}
