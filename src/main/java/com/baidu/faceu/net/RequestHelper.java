/*
 * Keeps one Volley request queue for the whole process, created on first use, and adds requests to
 * it.
 */
package com.baidu.faceu.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestHelper {

    private static RequestQueue requestQueue = null;

    public static RequestQueue getRequestQueue(Context context) {
        // The queue is built from the first context passed in; once the queue exists, later
        // contexts are ignored.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static <T> void addToRequestQueue(Context context, Request<T> req) {
        getRequestQueue(context).add(req);
    }
    
}
