/*
 * Lists a user's works, ordered by createtime, as either videos or images. The api param and the
 * parser's own mode must agree: setMode switches api between video and image, and MyWorkParser is
 * built with a mode that decides whether it reads videolist or imagelist from "data". The
 * constructor presets wuser from the current session when one exists, and setUser overrides it.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的作品接口
 */
public class MyWorkApi extends ApiRequest {

    private int mode = 1;// 1 表示视频， 2 表示图片


    /**
     * 1 视频， 2图片
      */
    public static final int MODE_VIDEO = 1;
    public static final int MODE_IMAGE = 2;
    public static final int MODE_OTHER = 3;

    public MyWorkApi(Context context) {
        super(context);
        params.put("api", "video");
        params.put("act", "selcond");
        params.put("order", "createtime");


        if(SapiAccountManager.getInstance().getSession()!=null)
            params.put("wuser", SapiAccountManager.getInstance().getSession().uid);

    }

    /**
     * 设置参数
     */
    public void setUser(String uid){

        params.put("wuser", uid);

    }


    /**
     * 设置视频、图片模式
     */
    public void setMode(int mode){
        this.mode = mode;

        // Any mode other than 1 or 2 is stored but leaves api as it was.
        if(this.mode == 1)
            params.put("api", "video");
        else if(this.mode == 2)
            params.put("api", "image");
    }

    public static class MyWorkParser extends ApiResponseHandler {

        private int mode;// 1 表示视频， 2 表示图片

        public MyWorkParser(int mode){
            this.mode = mode;
        }

        @Override
        public Object parseData(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            List<MyWorkEntity> resultData = null;

            if(data != null){

				JSONArray list = null;
				// The parser's mode is independent of the request's mode, so both must be given
				// the same value.
				if (mode == MODE_VIDEO) {
					list = data.optJSONArray("videolist");
				} else if (mode == MODE_IMAGE) {
					list = data.optJSONArray("imagelist");
				}

				// An empty or missing list, or an unrecognised mode, yields null rather than an
				// empty list.
				if (list != null && list.length() > 0) {
					Type type = new MyWorkType(this).getType();
					resultData = new Gson().fromJson(list.toString(), type);
				}
            }
            return resultData;
        }
    }

}
