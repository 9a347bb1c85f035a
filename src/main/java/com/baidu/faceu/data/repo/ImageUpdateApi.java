/*
 * Sends an image update with status 4 for the signed-in user. The parser ignores the reply and
 * always returns null.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;

/**
 * 修改制作状态
 */
public class ImageUpdateApi extends ApiRequest {

    public ImageUpdateApi(Context context) {
        super(context);
        params.put("api", "image");
        params.put("act", "upd");
        params.put("status", "4");
        // A session must exist when this is constructed, since its uid is read without a check.
        params.put("wuser", SapiAccountManager.getInstance().getSession().uid);
    }

    public static class ImageUpdateParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            return null;
        }
    }
}
