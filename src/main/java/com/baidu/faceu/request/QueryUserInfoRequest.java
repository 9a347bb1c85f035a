package com.baidu.faceu.request;

import android.util.Log;

import com.a.a.a.i;
import com.a.a.a_2;
import com.a.a.f;
import com.a.a.l;
import com.a.a.o;
import com.a.a.s;
import com.a.a.x;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parsing happens in parseNetworkResponse, so deliverResponse gets a typed object rather than
 * text.
 */
public class QueryUserInfoRequest extends o<QueryUserInfoRespnose> {

    private HashMap<String, String> mParams = new HashMap<String, String>();
    private UserInfoListener mListener;

    public QueryUserInfoRequest(String userId, s.a listener,
            UserInfoListener cb) {
        // POST
        super(1, "http://api.example/service/api", listener);
        // Common parameters go in first, so api, act and wuser below replace any same keys.
        mParams.putAll(BaseHttpRequest.getCommonParams(MyApplication
                .getContext()));

        mParams.put("api", "user");
        mParams.put("act", "selcond");
        // The user id is sent as given; a null id is stored as a null value.
        mParams.put("wuser", userId);
        mListener = cb;

        setRetryPolicy(new f(20000, 1, 0.5f));

        Log.d("userinfo", String.format("Query user userid %s", userId));
    }

    @Override
    protected Map<String, String> getParams() throws a_2 {
        return mParams;
    }

    @Override
    protected void deliverResponse(QueryUserInfoRespnose response) {
        // A null listener is allowed and simply drops the result.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected s<QueryUserInfoRespnose> parseNetworkResponse(
            l response) {
        String parsed;
        s<QueryUserInfoRespnose> result;
        try {
            parsed = new String(response.b,
                    i.a(response.c));
            // A new Gson is made per response. Only UnsupportedEncodingException is caught around
            // this call.
            QueryUserInfoRespnose info = new Gson().fromJson(parsed,
                    QueryUserInfoRespnose.class);

            result = s.a(info,
                    i.a(response));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = s.a(
                    new x("encoding type not supported"));
        }
        return result;
    }

    public interface UserInfoListener {
        public void onResponse(QueryUserInfoRespnose response);

    }
}
