/*
 * Runnable that, when run, dismisses the ShareActivity's zpro; keeping the activity reference lets
 * it be posted and run later.
 */
package com.baidu.faceu.activities.share;

class DismissDialogTask implements Runnable {
    final ShareActivity activity;

    DismissDialogTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.zpro.dismiss();
    }
}
