/*
 * An ApiRequest with no parameters of its own and a protected constructor.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;

import com.baidu.faceu.data.ApiRequest;

public class BaseDataApi extends ApiRequest {

    protected BaseDataApi(Context context) {
        super(context);

    }


}
