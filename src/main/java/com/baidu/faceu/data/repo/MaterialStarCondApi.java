/*
 * Requests stars by condition and parses the reply's "data" object into MaterialStarData through
 * Gson and MaterialStarCondType. This is the same result type that MaterialStarApi yields.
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
 * 搜索条件的明星列表
 */
public class MaterialStarCondApi extends ApiRequest {

    public MaterialStarCondApi(Context context) {
        super(context);
        params.put("api", "materialstar");
        params.put("act", "selcondWithHead");
        // Indexed keys such as wactivitytype[0] send each list filter as separate params. Here
        // these are activity types 1, 2 and 3 and statuses 0 and 10, all fixed in the constructor.
        params.put("wactivitytype[0]", "1");
        params.put("wactivitytype[1]", "2");
        params.put("wactivitytype[2]", "3");
        params.put("wstatus[0]", "0");
        params.put("wstatus[1]", "10");

    }
    public static class MaterialStarCondParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            MaterialStarData resultData = null;

            if(data != null){
                Type t = new MaterialStarCondType(this).getType();
                resultData = (MaterialStarData)new Gson().fromJson(data.toString(), t);
            }
            return resultData;
        }
    }
}
