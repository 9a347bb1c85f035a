/*
 * Callback for a praise request on the work show page. Success reloads the fragment's praise
 * state, and an error shows the server's message as a short toast.
 */
package com.baidu.faceu.fragments;

import android.widget.Toast;

import com.baidu.faceu.data.repo.PraiseApi;
import com.baidu.faceu.exception.ServerException;

class ToastErrorCallback extends PraiseApi.PraiseParser {

    final MyWorkShowFragment fragment;

    ToastErrorCallback(MyWorkShowFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadPraiseState();
    }

    @Override
    public void onError(ServerException e, Object errResult) {
        // Errors are only shown; the praise state is left as it was.
        Toast.makeText(fragment.mActivity, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

}
