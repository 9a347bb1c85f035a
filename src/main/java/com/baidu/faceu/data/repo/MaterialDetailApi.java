/*
 * Fetches one material's details (api image, act sel) for the user, material id and type given to
 * setMaterial. The parser copies five fields from "data" into a new MyVideoEntity by hand instead
 * of through Gson.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.MyVideoEntity;

import org.json.JSONObject;

/**
 * 素材详情
 */
public class MaterialDetailApi  extends ApiRequest {

    public MaterialDetailApi(Context context) {
        super(context);
        params.put("api", "image");
        params.put("act", "sel");
    }
    /**
     * Repeated calls overwrite the same three keys, so the last material set is the one requested.
     */
    public void setMaterial(String wuser,String wmaterialid,String wmaterialtype){
        params.put("wuser", wuser);
        params.put("wmaterialid", wmaterialid);
        params.put("wmaterialtype", wmaterialtype);
    }

    public static class MaterialDetailParser extends ApiResponseHandler {
        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            MyVideoEntity resultData = null;

            if(data != null){
                resultData = new MyVideoEntity();
                // optString fills any missing field with its default instead of throwing, so a
                // partial reply still yields an entity.
                resultData.materialurl = data.optString("materialurl");
                resultData.materialkey = data.optString("materialkey");
                resultData.materialname = data.optString("materialname");
                resultData.methodtype = data.optString("methodtype");
                resultData.ptsurl = data.optString("ptsurl");
            }
            return resultData;
        }
    }


}
