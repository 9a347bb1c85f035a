/*
 * A ShareResultListener for ShareActivity whose callbacks both do nothing, so an upload reporting
 * to it has no visible result.
 */
package com.baidu.faceu.activities.share;

class ShareResultAdapter implements ShareUploader.ShareResultListener {
    final ShareActivity activity;

    ShareResultAdapter(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }
}
