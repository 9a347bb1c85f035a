/*
 * Short-lived activity that performs one QQ share. It registers itself with the QQShareManager
 * singleton before sharing and clears that registration in onDestroy. The type extra chooses an
 * image share (0) or a link share (1); any other value closes the screen at once. The SDK result
 * comes back through onActivityResult, is forwarded to Tencent with the manager's listener, and
 * then the activity finishes.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.faceu.util.Logger;
import com.baidu.faceu.share.QQShareManager;
import com.tencent.tauth.Tencent;

public class QQStubActivity extends Activity {
    public static final String EXTRA_IMAGE_OR_VIDEO = "ImageOrVideo";
    public static final String EXTRA_ACTION_MODE = "ActionMode";
    public static final String EXTRA_FILE_PATH = "FilePath";
    public static final String EXTRA_H5_URL = "h5Url";
    public static final String EXTRA_LETTER = "Letter";
    public static final String EXTRA_THUMB_PATH = "ThumbPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must come before shareImage or shareLink, which run inside this call.
        QQShareManager.getInstance().setActivity(this);


        Intent intent = getIntent();
        // A missing extra gives -1, which falls to the finish branch.
        int imageOrVideo = intent.getIntExtra(EXTRA_IMAGE_OR_VIDEO, -1);
        if (0 == imageOrVideo) {
            // A missing action mode is passed on as -1.
            int actionMode = intent.getIntExtra(EXTRA_ACTION_MODE, -1);
            String filePath = intent.getStringExtra(EXTRA_FILE_PATH);

            QQShareManager.getInstance().shareImage(actionMode, filePath);

        } else if (1 == imageOrVideo) {
            int actionMode = intent.getIntExtra(EXTRA_ACTION_MODE, -1);
            String h5Url = intent.getStringExtra(EXTRA_H5_URL);
            String letter = intent.getStringExtra(EXTRA_LETTER);
            String thumbPath = intent.getStringExtra(EXTRA_THUMB_PATH);

            QQShareManager.getInstance().shareLink(actionMode, h5Url, letter, thumbPath);

        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the manager's reference so it does not hold a destroyed activity.
        QQShareManager.getInstance().setActivity(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("qq", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to the Tencent SDK with the manager's listener. The activity then
        // finishes regardless of the outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareManager.getInstance().getListener());

        finish();
    }
}
