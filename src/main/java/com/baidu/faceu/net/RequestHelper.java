package com.baidu.faceu.net;

import android.content.Context;

import com.a.a.a.ab;
import com.a.a.o;
import com.a.a.q;

public class RequestHelper {

    private static q requestQueue = null;

    /**
     * Created once from the first context passed; contexts on later calls are ignored.
     */
    public static q getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = ab.a(context);
        }
        return requestQueue;
    }

    public static <T> void addToRequestQueue(Context context, o<T> req) {
        getRequestQueue(context).a(req);
    }
    
}
