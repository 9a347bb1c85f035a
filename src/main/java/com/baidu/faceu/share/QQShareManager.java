/*
 * Shares an image or a link through one Tencent instance: to QZone when mode is 2, otherwise to
 * QQ. startImageShare and startLinkShare launch QQStubActivity from the application context,
 * passing the share data as extras. shareImage and shareLink build the QQShare bundle, and share
 * hands it to Tencent together with the shared listener and the activity last passed to
 * setActivity. When the listener gets a result, it shows a toast and finishes that same stored
 * activity.
 */
package com.baidu.faceu.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.QQStubActivity;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares images and links to QQ (mode 1) or QZone (mode 2). start* opens QQStubActivity, which
 * registers itself here and calls shareImage or shareLink; the result closes that host.
 */
public class QQShareManager {
    private static final String TAG = QQShareManager.class.getSimpleName();
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final int MODE_QZONE = 2;

    /**
     * Created lazily by getInstance, which is synchronized so two threads can't build two Tencent
     * instances.
     */
    private static QQShareManager sInstance;

    private final Tencent mTencent;
    private final IUiListener mListener = new ShareListener();
    /**
     * The activity handed to Tencent for each share and finished by the listener; it stays
     * referenced until setActivity replaces it.
     */
    private Activity mActivity;

    private QQShareManager() {
        mTencent = Tencent.createInstance(APP_ID, MyApplication.getContext());
    }

    public static synchronized QQShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new QQShareManager();
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns the one listener that every share passes to Tencent.
     */
    public IUiListener getListener() {
        return mListener;
    }

    public void startImageShare(int mode, String path) {
        // 0 marks an image share for the host activity; startLinkShare passes 1.
        Intent intent = hostIntent(0, mode);
        intent.putExtra(QQStubActivity.EXTRA_FILE_PATH, path);
        MyApplication.getContext().startActivity(intent);
    }

    public void startLinkShare(int mode, String url, String title, String thumbPath) {
        Intent intent = hostIntent(1, mode);
        intent.putExtra(QQStubActivity.EXTRA_H5_URL, url);
        intent.putExtra(QQStubActivity.EXTRA_LETTER, title);
        intent.putExtra(QQStubActivity.EXTRA_THUMB_PATH, thumbPath);
        MyApplication.getContext().startActivity(intent);
    }

    public void shareImage(int mode, String path) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        share(mode, params);
    }

    public void shareLink(int mode, String url, String title, String thumbPath) {
        Bundle params = new Bundle();
        // The default type sends a title, a target URL and a thumbnail given by local path.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, thumbPath);
        share(mode, params);
    }

    private Intent hostIntent(int imageOrVideo, int mode) {
        Intent intent = new Intent(MyApplication.getContext(), QQStubActivity.class);
        // The intent is started from the application context, which has no task of its own, so it
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(QQStubActivity.EXTRA_IMAGE_OR_VIDEO, imageOrVideo);
        intent.putExtra(QQStubActivity.EXTRA_ACTION_MODE, mode);
        return intent;
    }

    private void share(int mode, Bundle params) {
        Logger.info(TAG, "share mode " + mode + " : " + params);
        // Only mode 2 goes to QZone; every other value, including 1, shares to QQ.
        if (mode == MODE_QZONE) {
            mTencent.shareToQzone(mActivity, params, mListener);
        } else {
            mTencent.shareToQQ(mActivity, params, mListener);
        }
    }

    /**
     * Tells the user the result and closes the host activity, one share per launch.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            finishHost(R.string.weibosdk_demo_toast_share_success);
        }

        @Override
        public void onError(UiError error) {
            Logger.warn(TAG, "share error " + error.errorCode + " " + error.errorMessage);
            finishHost(R.string.str_share_failure);
        }

        @Override
        public void onCancel() {
            finishHost(R.string.weibosdk_demo_toast_share_canceled);
        }

        /**
         * The toast uses the application context, so it does not depend on the host activity; the
         * host is then finished if one is set.
         */
        private void finishHost(int messageRes) {
            Context context = MyApplication.getContext();
            ToastUtil.showToast(context, messageRes);
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }
}
