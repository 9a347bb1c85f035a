package com.baidu.faceu.request;

import com.a.a.a.i;
import com.a.a.a_2;
import com.a.a.l;
import com.a.a.n;
import com.a.a.o;
import com.a.a.s;
import com.a.a.x;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询节日活动状态
 */
public class QuerySpringStatusRequest extends
        o<String> {
    private static final String TAG = QuerySpringStatusRequest.class
            .getSimpleName();

    // header
    private static final String PARAM_API = "api";
    private static final String PARAM_ACT = "act";

    private Map<String, String> param;
    private static Gson sGson;
    private MyAcitivitySpringStatusResponse mResponseListener;

    /**
     * Posts api=activity and act=seltheme, with no common parameters.
     */
    public QuerySpringStatusRequest(String url,
            s.a listener, MyAcitivitySpringStatusResponse cb) {
        // POST
        super(1, url, listener);
        param = new HashMap<String, String>();
        param.put(PARAM_API, "activity");
        param.put(PARAM_ACT, "seltheme");
        mResponseListener = cb;
    }

    @Override
    public void deliverError(x error) {
        super.deliverError(error);
        mResponseListener.onError(error.toString());
    }

    @Override
    protected void deliverResponse(String result) {
        Logger.info(TAG, "aResult : " + result);
        // The raw text is saved to tip.txt before parsing.
        FileUtil.writeText(result, FileUtil.getActivityPath() + "tip.txt");
        Logger.info(TAG, "thread name : " + Thread.currentThread().getName());
        QueryStpringStatusResponse response = null;
        if (result != null) {
            Logger.info(TAG, result);
            try {
                response = getGson().fromJson(result,
                        QueryStpringStatusResponse.class);
            } catch (JsonSyntaxException e) {
                mResponseListener.onError(e.toString());
            }
        }
        // A body without data is treated like a failure and reported as -1.
        if (response != null && response.data != null) {
            mResponseListener.onResponse(response.getCode(),
                    response.getTime(), response.data);
        } else {
            mResponseListener.onResponse(-1, null, null);
        }
    }

    @Override
    protected s<String> parseNetworkResponse(
            l response) {
        String parsed;
        try {
            Logger.info(TAG, i.a(response.c));
            // A null response.b reports through onResponse(-1). An unsupported charset reports
            // through onError instead.
            if (response.b != null) {
                parsed = new String(response.b,
                        i.a(response.c));

                return s.a(parsed,
                        i.a(response));
            } else {
                Logger.debug(TAG, "NetworkResponse is null");
                mResponseListener.onResponse(-1, null, null);
            }

        } catch (UnsupportedEncodingException e) {
            mResponseListener.onError(e.toString());
            return s.a(new n(e));
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() throws a_2 {
        Logger.info(TAG, param.toString());
        return param;
    }

    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * data is null whenever what is -1.
     */
    public interface MyAcitivitySpringStatusResponse {
        public void onResponse(int what, String time,
                QueryStpringStatusResponse.Data data);

        public void onError(String error);
    }
}
