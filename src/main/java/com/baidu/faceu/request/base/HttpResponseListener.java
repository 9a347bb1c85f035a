/*
 * Receives either a request's raw response text or its Volley error.
 */
package com.baidu.faceu.request.base;

import com.android.volley.VolleyError;

public interface HttpResponseListener {
    public void onSuccess(String response);

    public void onError(VolleyError error);

}
