/*
 * Requests video materials (api video, act sel) for the user and video id set through
 * setUserVideo. It then merges two arrays from the reply into one list. The parser reads
 * usermateriallist first and starmateriallist second, each through Gson with its own TypeToken, so
 * user entries come before star entries.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.MyVideoEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频素材列表（用户素材、明星素材）
 */
public class MyVideoApi extends ApiRequest {

    public MyVideoApi(Context context) {
        super(context);
        params.put("api", "video");
        params.put("act", "sel");
    }

    /**
     * 设置参数
     */
    public void setUserVideo(String wuser,String wvideoid){
        params.put("wuser", wuser);
        params.put("wvideoid", wvideoid);
    }

    public static class MyVideoParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            List<MyVideoEntity> resultData = null;

            if(data != null){

                JSONArray userList = data.optJSONArray("usermateriallist");
                // The list is created as soon as "data" exists. A reply with data but neither
                // array therefore returns an empty list, while a missing "data" returns null.
                resultData = new ArrayList<MyVideoEntity>();
                if(userList != null && userList.length() > 0) {
                    Type type = new MyUserMaterialType(this).getType();
                    List<MyVideoEntity> user = new Gson().fromJson(userList.toString(), type);
                    resultData.addAll(user);

                }

                JSONArray starList = data.optJSONArray("starmateriallist");

                // Either array may be absent or empty, and each one is skipped on its own without
                // affecting the other.
                if(starList != null && starList.length() > 0){
                    Type type = new MyStarMaterialType(this).getType();
                    List<MyVideoEntity> starUser =  new Gson().fromJson(starList.toString(), type);
                    resultData.addAll(starUser);
                }

            }
            return resultData;
        }
    }

}
