/*
 * Wraps the client update library. The constructor configures the updater and registers a
 * long-lived status receiver, and checkUpdate starts a check whose callback may open
 * showUpdateDialog. The confirm button then starts a download and opens showDownloadDialog, and
 * release undoes the setup. Download broadcasts are handled twice: by the status receiver, which
 * tracks downloadId and the notification, and by a per-dialog ProgressReceiver registered on the
 * activity. The forceUpdate field is set when the prompt is built and read by the listeners and
 * both receivers; it decides whether dialogs can be closed and whether a notification is shown.
 */
package com.baidu.faceu.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.util.ChannelUtil;
import com.baidu.faceu.util.IntentUtils;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;

/**
 * 软件整包版本更新组件
 */
public class UpdateManager {
    private static final String osName = "faceu";
    private static final String typeId = "0";
    private static final String defaultFrom = "";
    private static final boolean useCfg = false;
    /**
     * Compared as a string with the server's force-update value.
     */
    private static final String forceUpdateFlag = "1";
    static final String defaultPath = null;

    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    public static final String ACTION_STATUS_MERGE = "com.baidu.clientupdate.download.STATUS_MERGE";
    public static final String ACTION_RSA_STATUS_FAIL = "com.baidu.clientupdate.RSA.STATUS_FAIL";
    public static final String ACTION_CANCEL_DOWNLOAD = "com.baidu.LCUpdaterHelper.cancel_download";
    /**
     * A fixed id, so each progress notification replaces the previous one and cancelNotification
     * removes it.
     */
    private static final int NOTIFY_ID = 102;

    protected static final String TAG = UpdateManager.class.getSimpleName();
    private Context context = null;
    private NotificationManager notificationManager = null;
    private UpdateStatusReceiver statusReceiver = null;
    ClientUpdater updater = null;

    boolean forceUpdate = false;
    /**
     * -1 until a status broadcast reports a download. UpdateStatusReceiver overwrites it on every
     * status change.
     */
    long downloadId = -1;
    /**
     * Shared by both receivers, so each one receives all five actions added below.
     */
    private IntentFilter filter = new IntentFilter();

    /**
     * 初始化数据
     */
    public UpdateManager(Context context) {
        super();
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        statusReceiver = new UpdateStatusReceiver();

        filter.addAction(ACTION_PROGRESS_CHANGE);
        filter.addAction(ACTION_STATUS_CHANGE);
        filter.addAction(ACTION_STATUS_MERGE);
        filter.addAction(ACTION_CANCEL_DOWNLOAD);
        filter.addAction(ACTION_RSA_STATUS_FAIL);

        initUpdater(this.context);
        // Registered on the given context and unregistered in release.
        IntentUtils.registerPrivateReceiver(this.context, statusReceiver, filter);
    }

    /**
     * 释放数据
     */
    public void release() {
        // All steps share one try, so a failure in one step, such as unregistering a receiver that
        // is no longer registered, skips every step after it.
        try {
            Logger.info(TAG, "destory");
            context.unregisterReceiver(statusReceiver);
            cancelNotification();
            updater.cancelAutoCheckUpdate();
            updater.cancelDownload(downloadId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查并提示更新
     * 
     * @param activity
     * @param handler
     * @param showToast
     *            : 是否显示没更新提示
     */
    public void checkUpdate(Activity activity, Handler handler,
                            boolean showToast) {
        // The callback keeps the activity and handler so that the result is shown on that
        // handler's thread.
        updater.checkUpdate(new UpdateCallback(this, handler, activity, showToast));
    }

    /**
     * 初始化更新组件
     * 
     * @param context
     */
    private void initUpdater(Context context) {
        // Sets the OS name, the type id and the source, using the channel or the empty default
        // when there is none. Automatic checks are turned off so updates are checked only through
        // checkUpdate, and config use is disabled. An exception is printed and leaves the updater
        // configured only up to that point.
        try {
            updater = ClientUpdater.getInstance(context);
            updater.setOsName(osName);
            updater.setTypeId(typeId);
            String chanel = ChannelUtil.getChannel(context);
            Logger.debug(TAG, "channel : " + chanel);
            if (TextUtils.isEmpty(chanel))
                updater.setFrom(defaultFrom);
            else
                updater.setFrom(chanel);

            updater.cancelAutoCheckUpdate();
            updater.setUseCFG(useCfg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示对话框
     * 
     * @param activity
     */
    @SuppressWarnings("deprecation")
    void showUpdateDialog(Activity activity, Handler handler,
                          final ClientUpdateInfo info) {
        // Title and message fall back to fixed text when the version name or changelog is empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.HoloDialog);
        if (TextUtils.isEmpty(info.mVername))
            builder.setTitle("找到新版本");
        else {
            builder.setTitle("找到新版本 : " + info.mVername);
        }
        if (TextUtils.isEmpty(info.mChangelog))
            builder.setMessage("");
        else
            builder.setMessage(info.mChangelog);
        Logger.debug(TAG, "mIsForceUpdate : " + info.mIsForceUpdate);

        // Reset on each prompt so that an earlier forced update does not carry over. Only a value
        // exactly equal to forceUpdateFlag makes the update forced.
        forceUpdate = false;
        if (!TextUtils.isEmpty(info.mIsForceUpdate)
                && info.mIsForceUpdate.equals(forceUpdateFlag)) {
            forceUpdate = true;
        }

        builder.setPositiveButton("升级",
                new UpdateConfirmListener(this, info, activity, handler));
        // A forced prompt has no cancel button and cannot be cancelled, so the user can only
        // upgrade.
        if (forceUpdate)
            builder.setCancelable(false);
        else
            builder.setNegativeButton("取消",
                    new UpdateCancelListener(this));
        builder.create().show();
    }

    /**
     * 显示通知栏
     * 
     * @param progress
     */
    private void showProgressNotification(int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        mBuilder.setContentTitle("正在更新")
                .setContentText("更新进度: " + progress + "% ，点击取消下载")
                .setTicker("下载更新包")
                .setWhen(System.currentTimeMillis())
                .setProgress(100, progress, false)
                .setSmallIcon(R.drawable.ic_launcher).setOngoing(false);

        // Tapping the notification broadcasts ACTION_CANCEL_DOWNLOAD, an action both receivers
        // listen for.
        Intent cancelIntent = new Intent(ACTION_CANCEL_DOWNLOAD);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0,
                cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pIntent);

        Notification notifyStatus = mBuilder.build();
        // The assignment replaces every flag the builder set with auto-cancel alone, so a tap also
        // removes the notification.
        notifyStatus.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID, notifyStatus);
        Logger.error(TAG, "notify :" + progress);
    }

    /**
     * 取消通知栏
     */
    private void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * 下载过程提示对话框
     */
    @SuppressWarnings("deprecation")
    final void showDownloadDialog(Activity activity, Handler handler,
                                  boolean isForceUpdate) {
        final ProgressDialog progress = new ProgressDialog(activity,
                R.style.HoloDialog);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("下载中");

        // Forced updates get no buttons and cannot be cancelled. Otherwise the user can hide the
        // dialog or cancel the download.
        if (isForceUpdate) {
            progress.setCancelable(false);
        } else {
            progress.setButton(ProgressDialog.BUTTON_POSITIVE, "后台下载",
                    new BackgroundDownloadListener(this));
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消下载",
                    new CancelDownloadListener(this));
        }
        // 注册下载进度显示相应接收器
        final ProgressReceiver progressReceiver = new ProgressReceiver(activity, handler, progress);
        IntentUtils.registerPrivateReceiver(activity, progressReceiver, filter);
        progress.setOnCancelListener(new DialogCancelListener(this));
        progress.setOnDismissListener(new ProgressDismissListener(this, activity, progressReceiver));
        progress.show();
    }

    class ProgressReceiver extends BroadcastReceiver {
        private Handler handler;
        ProgressDialog dialog;

        public ProgressReceiver(Activity activity, Handler handler,
                                ProgressDialog dialog) {
            super();
            this.handler = handler;
            this.dialog = dialog;
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                String action = intent.getAction();
                if (ACTION_PROGRESS_CHANGE.equals(action)) {
                    // A missing extra gives 0. The update is posted so that setProgress runs on
                    // the handler's thread.
                    int progress = intent.getIntExtra("progress", 0);

                    handler.post(new ProgressUpdateTask(this, progress));
                } else if (ACTION_STATUS_CHANGE.equals(action)) {
                    Download mDownload = (Download) intent.getSerializableExtra("download");
                    // On finish, a forced dialog is not dismissed but shows completion at 100; an
                    // optional one is dismissed. Downloading and paused states change nothing
                    // here.
                    if (DownloadState.FINISH == mDownload.getState()) {
                        if (forceUpdate) {
                            dialog.setMessage("下载完成");
                            dialog.setProgress(100);
                        } else
                            dialog.dismiss();
                    } else if (DownloadState.DOWNLOADING == mDownload.getState()
                            || DownloadState.PAUSE == mDownload.getState()) {

                    } else if (DownloadState.CANCEL == mDownload.getState()) {
                        dialog.dismiss();
                    }
                } else if (ACTION_CANCEL_DOWNLOAD.equals(action)) {
                    dialog.dismiss();
                } else if (ACTION_RSA_STATUS_FAIL.equals(action)){
                    // An RSA failure closes the dialog and shows the failure toast.
                    dialog.dismiss();
                    ToastUtil.showToast(MyApplication.getContext(),R.string.str_rsa_fail);
                }
            } catch (Exception e) {
                // Any exception, for example a status broadcast without the download extra, is
                // printed and ignored.
                e.printStackTrace();
            }
        }
    }

    private class UpdateStatusReceiver extends BroadcastReceiver {
        public UpdateStatusReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (ACTION_PROGRESS_CHANGE.equals(action)) {
                int progress = intent.getIntExtra("progress", 0);
                Logger.error(TAG, "progress :" + progress);
                // A notification appears only for optional updates; forced updates show progress
                // in the dialog alone.
                if (!forceUpdate)
                    showProgressNotification(progress);
            } else if (ACTION_STATUS_CHANGE.equals(action)) {
                Download mDownload = (Download) intent.getSerializableExtra("download");
                // Every status broadcast records its download id so that later cancel requests
                // target it.
                downloadId = mDownload.mId;
                Logger.debug(TAG, "download state : " + mDownload.getState());
                if (DownloadState.FINISH == mDownload.getState()) {
                    // Finished and cancelled downloads both remove the progress notification.
                    cancelNotification();
                } else if (DownloadState.DOWNLOADING == mDownload.getState()
                        || DownloadState.PAUSE == mDownload.getState()) {

                } else if (DownloadState.CANCEL == mDownload.getState()) {
                    cancelNotification();
                }
            } else if (ACTION_STATUS_MERGE.equals(action)) {
                Download mDownload = (Download) intent.getSerializableExtra("download");
                Logger.debug("lyl", "STATUS_MERGE >>>  " + mDownload.getState());
            } else if (ACTION_CANCEL_DOWNLOAD.equals(action)) {
                // Cancels only after an id has been recorded.
                if (downloadId != -1)
                    updater.cancelDownload(downloadId);  // 取消下载
            } else if (ACTION_RSA_STATUS_FAIL.equals(action)){
                ToastUtil.showToast(MyApplication.getContext(),R.string.str_rsa_fail);
            }
        }
    }

}
