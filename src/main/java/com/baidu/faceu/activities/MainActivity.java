/*
 * Runs the main camera screen: a square FaceView preview, a horizontal list of face materials to
 * swap onto the live face, optional activity themes swiped across the preview, and photo or video
 * capture handed to SaveAndReleaseActivity. Materials live in the list shared with the
 * MaterialManager singleton. Choosing one posts a message to a background HandlerThread, where
 * MainHandler decodes the image, gets 144 landmark ints from memory, the database or FaceChecker,
 * and gives the resulting FaceData to the view. Thumbnails and pts files are fetched with
 * FileDownloader and finished on the same worker thread. Selection state is held in two places,
 * lastSelectPosition and each entry's selected flag, and every path that changes one also changes
 * the other.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.fragments.FaceListFragment;
import com.baidu.faceu.fragments.FaceShowFragment;
import com.baidu.faceu.material.MaterialDeleter;
import com.baidu.faceu.material.MaterialUploader;
import com.baidu.faceu.request.QueryActivityThemeResponse;
import com.baidu.faceu.request.manager.SpringThemeManager;
import com.baidu.faceu.update.UpdateManager;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.DensityUtil;
import com.baidu.faceu.util.FaceChecker;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.IntentUtils;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;
import com.baidu.faceu.util.Md5Util;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.PermissionUtil;
import com.baidu.faceu.util.StringCheckUtil;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.widget.CircleImageView;
import com.baidu.faceu.widget.FaceView;
import com.baidu.faceu.widget.HorizontalListView;
import com.baidu.faceu.widget.HorizontalPicker;
import com.baidu.faceu.widget.RecordProgressBar;
import com.example.myapp.FaceData;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One object acts as click listener for every button wired in bindListeners, as touch listener for
 * the preview and the control strip, and as listener for the photo/video picker, so all of these
 * events end up in onClick, onTouch, onItemClicked and onItemSelected.
 */
public class MainActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener, HorizontalPicker.OnItemClickedListener,
        HorizontalPicker.OnItemSelectedListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    FaceView faceView;
    // 拍照按钮
    private ImageView takePicButton;

    private static final int MAX_RECORD_SECONDS = 18;
    /**
     * Sentinel for lastSelectPosition meaning that no material is chosen; selectMaterial compares
     * against it before it tries to clear the old entry's flag and row.
     */
    private static final int NO_SELECTION = -1;
    private static final int MODE_VIDEO = 0x01;
    private static final int MODE_FACE_BACK = 0x02;
    private static final int MODE_FACE_FRONT = 0x03;
    /**
     * Wall-clock millis stamped by startRecording; stopRecording measures the 3000 ms minimum from
     * it, and startSaveVideo measures the reported duration from it.
     */
    private long recordStartTime;
    private String videoDescription;
    private String imageDescription;
    /**
     * Mirrors faceView.getCameraMode(): the code treats 1 as the front camera (flash hidden,
     * analytics label "front") and 0 as the back camera; it is sent to the save page as a string.
     */
    private int cameraMode = 0;
    /**
     * 0 means the round capture button records video, 1 means it takes a photo; only setCameraType
     * writes it, from the picker index.
     */
    private int cameraType = 0;
    /**
     * Whether theme music plays while recording; it starts true on first run, is otherwise read
     * from MaterialPrefs, and the music button writes it back there.
     */
    private boolean audioEnabled = false;
    /**
     * Chooses which of the two camera button sets is live (the activity set or the plain one) and
     * whether swipes on the preview change themes; it is persisted through MaterialPrefs.
     */
    private boolean activityEnabled = true;
    /**
     * Id and type of the selected material, copied in selectMaterial and put into the photo save
     * intent; they keep the last value even after the material is deselected.
     */
    private String shareMaterialId;

    protected static final int MSG_LOAD_ERROR = 10006;
    private String shareMaterialType;

    /**
     * Static, so onCreate starts it only while it is null and every later instance of the activity
     * reuses the same looper for its MainHandler.
     */
    private static HandlerThread backgroundThread;

    RelativeLayout tipLayout;
    private TextView tipTitle, tipSubtitle, tipContent;

    private RelativeLayout faceLayout;
    private RelativeLayout noPermissionLayout;
    RecordProgressBar recordProgressBar;
    HorizontalListView materialListView;
    MaterialAdapter materialAdapter;
    ImageView addPicButton;
    ImageView personalCenterButton;
    List<MaterialData> materialDataList;

    private ImageView recordButton;
    private ImageView tiebaButton;
    private TextView showSquareText;
    private ImageView flashButton;
    private ImageView switchCameraButton;
    private RelativeLayout controlLayout;
    int currentThemeIndex = 0;

    private boolean audioAvailable = true;
    /**
     * Synchronized because MainHandler can append to it on the worker thread while takePicture and
     * startRecording clear and refill it on the UI thread; it is recreated in initActivityState.
     */
    public static List<String> activityIdList;
    /**
     * Holds at most the id of the theme that is showing: showActivityTheme replaces its contents,
     * and it is cleared when the activity switch is turned off, so captures carry no theme id
     * then.
     */
    public static List<String> selectedActivityIds;
    boolean isIqiyiActivity = false;
    private boolean isActivityOnline = false;
    private String activityId = "0";
    private ImageView activitySwitchButton;
    private ImageView cameraSwitchActivityButton;
    private ImageView flashActivityButton;
    private ImageView musicButton;
    private List<QueryActivityThemeResponse.ActivityList> activityThemes;

    /**
     * Handler on backgroundThread's looper; the decoding, landmark and thumbnail work posted
     * through it never runs on the UI thread.
     */
    private MainHandler workHandler;

    /**
     * ARGB white at alpha 0x33 (about 20% opacity), used to grey out the square text while
     * controls are locked.
     */
    private static final int COLOR_DISABLED_TEXT = 0x33FFFFFF;
    private static final int MSG_BASE = 10000;
    /**
     * MSG_BASE codes are handled by uiHandler (MainHandler sends MSG_IMAGE_FAILED there), while
     * the small codes 1 to 3 below are handled by MainHandler; the two ranges do not overlap.
     */
    private static final int MSG_STEP_ONE = MSG_BASE + 1;
    private static final int MSG_IMAGE_NULL = MSG_BASE + 2;
    private static final int MSG_STEP_THREE = MSG_BASE + 3;
    private static final int MSG_IMAGE_FAILED = MSG_BASE + 4;
    private static final int MSG_STEP_FIVE = MSG_BASE + 5;
    private static final int MSG_FEATURE_POINTS = 1;
    private static final int MSG_SHOW_MATERIAL = 2;
    private static final int MSG_PTS_DOWNLOADED = 3;

    private static final int MSG_SHOW_TIP = MSG_BASE + 10;
    private static final int MSG_HIDE_TIP = MSG_BASE + 11;

    // where the feature points of a material come from
    private static final int FEATURE_FROM_MEMORY = 1;
    private static final int FEATURE_FROM_DATABASE = 2;
    private static final int FEATURE_CALCULATE = 3;

    /**
     * Value of arg2 for MSG_SHOW_MATERIAL: 1 means a small thumbnail file already exists and only
     * has to be loaded into ImageCache, 2 means only the full image exists and must first be
     * compressed to thumbnail size.
     */
    private static final int MODE_SHOW_MATERIAL = 1;
    private static final int MODE_SMALL_SHOW_MATERIAL = 2;

    /**
     * 60 dp converted to pixels once, when the class loads, using the application context, so
     * MyApplication's context has to be available before this class is first used.
     */
    private static final int THUMB_WIDTH = DensityUtil.dip2px(
            MyApplication.getContext(), 60);
    private static final int THUMB_HEIGHT = DensityUtil.dip2px(
            MyApplication.getContext(), 60);

    /**
     * Written by CameraStateReceiver; when false, the record and photo buttons do nothing apart
     * from the analytics-free early exit in onClick.
     */
    private boolean cameraAvailable = true;
    private CameraStateReceiver cameraReceiver;

    private UpdateManager loginHelper;

    private Button testButton, deleteAllButton;

    FaceView.OnCameraPermissionListener cameraPermissionListener = new CameraPermissionListener(
            this);
    /**
     * These three flags gate most input: isRecording locks material and theme changes,
     * isDeleteMode turns most taps into an exit from delete mode, and isPaused lets stopRecording
     * skip its minimum-length check.
     */
    boolean isRecording = false;
    boolean isDeleteMode = false;
    boolean isPaused = false;

    private boolean isRecordSupported = true;
    boolean flashOn = false;

    private HorizontalPicker materialPicker;
    private boolean firstRun = true;
    private ImageView springTipsView;
    int pendingIndex;

    Handler uiHandler = new MainUiHandler(this);
    /**
     * Static map from material id to material type, cleared and refilled at each capture; its size
     * is reported as an analytics event in stopRecording.
     */
    public static Map<String, String> selectedMaterialMap;

    /**
     * Listens for two custom broadcast actions about the camera opening: failure swaps the preview
     * for the no-permission layout and blocks capture, success restores both. It is registered in
     * registerCameraReceiver and unregistered in onDestroy.
     */
    public class CameraStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("intent.android.action.CAMERA_OPEN_FAIL".equals(intent
                    .getAction())) {
                showNoPermissionView();
                cameraAvailable = false;
            } else if ("intent.android.action.CAMERA_OPEN_SUC".equals(intent
                    .getAction())) {
                showCameraView();
                cameraAvailable = true;
            }

        }

    }

    /**
     * Same MaterialManager singleton that is fetched with getInstance elsewhere; onDestroy
     * detaches its data listener and stops its syncing.
     */
    MaterialManager materialDao;

    MaterialManager.DataListener materialDataListener = new DataUpdateListener(
            this);

    /**
     * Reset to 0 when recording starts and stops; startSaveVideo only logs it, and the reported
     * duration comes from the two timestamps.
     */
    int recordDuration;

    /**
     * Posted on uiHandler when recording starts and removed in stopRecording, so at most one copy
     * is queued per recording.
     */
    Runnable recordTimerRunnable = new RecordTimerRunnable(this);

    /**
     * Order matters here: the worker looper has to exist before MainHandler is built, and
     * initActivityState has to run before initViews, because initViews ends in selectMaterial
     * (which posts to workHandler) and in updateCameraControls (which may clear
     * selectedActivityIds).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("mainctivity_data_thread");
            backgroundThread.start();
        }
        workHandler = new MainHandler(this, backgroundThread.getLooper());
        // Read by updateRecordButtonImage inside initViews, so it has to be set before initViews
        // runs.
        isRecordSupported = isSdkAtLeastJellyBean();
        registerCameraReceiver();

        initActivityState();
        initViews();
        bindListeners();
        Logger.info(TAG,
                "MainActivity onCreate camera permision : "
                        + PermissionUtil.isCameraPermitted());

        loginHelper = new UpdateManager(getApplicationContext());
        loginHelper.checkUpdate(this, uiHandler, false);

        // Resets the prompt flag on every creation of the activity, so the prompt state does not
        // carry over from an earlier session.
        MaterialPrefs.setPromptShown(getApplicationContext(), false);
        selectedMaterialMap = new HashMap<String, String>();
        MaterialUploader.getInstance().setActivity(this);
        HomeTipActivity.showTip(this);
    }

    /**
     * Each of the three blocks below returns the list to "first material selected" after something
     * changed elsewhere: materials added (a non-zero add count), materials deleted, or a login or
     * logout. Each sets lastSelectPosition to -1 before selectMaterial(0); if it were left at 0,
     * selectMaterial would treat the call as a repeat tap and deselect the entry.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tiebaOpened = false;
        isPaused = false;
        Analytics.onResume(this);
        Logger.info(TAG, "add count : "
                + MaterialManager.getInstance(MyApplication.getContext())
                        .getAddFaceCount());
        if (MaterialManager.getInstance(MyApplication.getContext())
                .getAddFaceCount() > 0) {
            // Clears every flag first, because the added materials can shift indices and leave a
            // stale selected flag on an entry that is no longer the selection.
            for (int i = 0; i < materialDataList.size(); i++) {
                materialDataList.get(i).selected = 0;
            }
            Logger.debug("sel",
                    "set all selection  as 0 in onResume when add material");
            MaterialManager.getInstance(MyApplication.getContext())
                    .setAddFaceCount(0);
            lastSelectPosition = -1;

            selectMaterial(0);
            materialAdapter.notifyDataSetChanged();
            materialListView.setSelection(0);
            materialListView.scrollToPosition(0);
        }
        // The deleter's counter is consumed here and reset to 0, so the same deletes do not
        // trigger the reset again on the next resume.
        if (MaterialDeleter.getInstance().getLastDeletedCount() > 0) {
            MaterialDeleter.getInstance().setLastDeletedCount(0);
            Logger.debug("sel",
                    "set all selection  as 0 in onResume when delete material");
            MaterialManager.getInstance(MyApplication.getContext())
                    .setAddFaceCount(0);
            lastSelectPosition = -1;
            if (materialDataList != null && materialDataList.size() > 0) {
                selectMaterial(0);
            }
            materialAdapter.notifyDataSetChanged();
            materialListView.setSelection(0);
            materialListView.scrollToPosition(0);
        }

        Logger.info(TAG, "mIsLogin " + AppState.isLogin + "  GlobalVar.mIsLogout  "
                + AppState.isLogout);
        // The static AppState flags are consumed and reset here, so a single login or logout
        // resets the selection only once.
        if (AppState.isLogin || AppState.isLogout) {
            Logger.debug("sel",
                    "set all selection  as 0 in onResume when login or logout");
            MaterialManager.getInstance(MyApplication.getContext())
                    .setAddFaceCount(0);
            if (materialDataList != null && materialDataList.size() > 0) {
                lastSelectPosition = -1;
                selectMaterial(0);
                materialAdapter.notifyDataSetChanged();
                materialListView.setSelection(0);
                materialListView.scrollToPosition(0);
            }
            AppState.isLogin = false;
            AppState.isLogout = false;
        }

        // Probing the microphone opens and reads an AudioRecord, so it runs on the worker thread;
        // the resulting audioAvailable is read later by onRecordClick.
        workHandler.post(new CheckAudioRunnable(this));
    }

    /**
     * isPaused is set before stopRecording so that stopRecording skips its 3-second minimum and
     * always ends a recording when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        isPaused = true;
        stopRecording();
        faceView.setMusicEnabled(false);
    }

    /**
     * Detaches this activity from the long-lived singletons so that they stop calling back into
     * it; the shared HandlerThread keeps running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginHelper.release();
        unregisterReceiver(cameraReceiver);
        materialDao.setSyncing(false);
        materialDao.setDataListener(null);
        MaterialUploader.getInstance().setActivity(null);
    }

    /**
     * Video recording is offered only from API level 18 upward; lower versions get a "version too
     * low" toast in onRecordClick.
     */
    public boolean isSdkAtLeastJellyBean() {
        int version = Build.VERSION.SDK_INT;
        Logger.info(TAG, "version : " + version);
        if (version >= 18) {

            return true;
        }

        return false;
    }

    private void registerCameraReceiver() {
        cameraReceiver = new CameraStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.android.action.CAMERA_OPEN_FAIL");
        filter.addAction("intent.android.action.CAMERA_OPEN_SUC");
        IntentUtils.registerPrivateReceiver(this, cameraReceiver, filter);
    }

    /**
     * On first run audio defaults to on and the first-run flag is cleared. When
     * MaterialPrefs.isActivityStored is false the saved enabled flag is used; otherwise the online
     * status from SpringThemeManager overrides it and is saved. Both activity id lists are
     * recreated here.
     */
    private void initActivityState() {

        firstRun = MaterialPrefs.isFirstRun(this);
        if (firstRun) {
            audioEnabled = true;
            MaterialPrefs.setFirstRun(this, false);
        } else {
            audioEnabled = MaterialPrefs.isAudioEnabled(this);
        }

        isActivityOnline = SpringThemeManager.getInstance()
                .getIsActivityOnline();
        if (!MaterialPrefs.isActivityStored(this)) {
            activityEnabled = MaterialPrefs.getActivityEnabled(this);
        } else {
            activityEnabled = SpringThemeManager.getInstance()
                    .getActivityOnlineStatus();
            MaterialPrefs.setActivityEnabled(this, activityEnabled);
        }

        Logger.info(TAG, "mActivityStatus : " + isActivityOnline
                + ", mIsNeedShowActivityLayout :" + activityEnabled);
        activityIdList = Collections.synchronizedList(new ArrayList<String>());
        selectedActivityIds = new ArrayList<String>();
    }

    /**
     * Finds and sizes the views, binds the shared material list, sorts it, builds the adapter and
     * selects the first material. Camera controls are set before the adapter is built and the list
     * selection is made last, once the list is sorted.
     */
    private void initViews() {

        // 拍照
        takePicButton = (ImageView) findViewById(R.id.take_pic);
        // 个人中心
        personalCenterButton = (ImageView) findViewById(R.id.iv_personal_center);
        // 闪光灯
        flashButton = (ImageView) findViewById(R.id.iv_flash);
        // 切换摄像头
        switchCameraButton = (ImageView) findViewById(R.id.iv_switch);
        // 添加
        addPicButton = (ImageView) findViewById(R.id.iv_add_pic);
        // 素材列表
        materialListView = (HorizontalListView) findViewById(R.id.hlv_material);
        // 录屏
        recordButton = (ImageView) findViewById(R.id.iv_camera_button);
        updateRecordButtonImage();

        tiebaButton = (ImageView) findViewById(R.id.iv_tieba);
        tiebaButton.setVisibility(View.GONE);
        showSquareText = (TextView) findViewById(R.id.tv_show_square);

        tiebaButton.setVisibility(View.GONE);
        faceLayout = (RelativeLayout) findViewById(R.id.rl_face);

        faceView = (FaceView) findViewById(R.id.faceview);
        faceView.setCameraPermision(cameraPermissionListener);
        cameraMode = faceView.getCameraMode();

        Logger.info(TAG, "camera init down");
        // Width and height are both set to the screen width, giving a square preview; for example,
        // a 1080 px wide screen gives a 1080 x 1080 FaceView. The no-permission layout below is
        // sized the same way so the two can swap places.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenwidth = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams linearParamas = faceView.getLayoutParams();
        linearParamas.height = screenwidth;
        linearParamas.width = screenwidth;
        faceView.setLayoutParams(linearParamas);

        noPermissionLayout = (RelativeLayout) findViewById(R.id.no_permision);

        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenwidth1 = wm1.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams linearParams = noPermissionLayout.getLayoutParams();
        linearParams.height = screenwidth1;
        linearParams.width = screenwidth1;
        noPermissionLayout.setLayoutParams(linearParams);

        recordProgressBar = (RecordProgressBar) findViewById(R.id.pb_record);
        // The maximum is the 18-second recording limit plus 2, so a bar filled for 18 seconds
        // stops short of full.
        recordProgressBar.setMax(18 + 2);
        recordProgressBar.setProgress(0);

        materialDao = MaterialManager.getInstance(getApplicationContext());
        materialDao.setDataListener(materialDataListener);

        // Same list object as the manager's; the adapter also reads thumbnail paths through
        // MaterialManager's getDataList() with the same index, so the sort, add and remove calls
        // in this class have to keep the two lined up.
        materialDataList = MaterialManager.getInstance(getApplicationContext())
                .getDataList();

        activityThemes = SpringThemeManager.getInstance().getActivityList();
        controlLayout = (RelativeLayout) findViewById(R.id.rl_control);
        cameraSwitchActivityButton = (ImageView) findViewById(R.id.iv_camera_switch_activity);
        flashActivityButton = (ImageView) findViewById(R.id.iv_flash_activity);
        musicButton = (ImageView) findViewById(R.id.iv_play_music_activity);
        activitySwitchButton = (ImageView) findViewById(R.id.switch_activity);
        springTipsView = (ImageView) findViewById(R.id.iv_spring_tips);

        // The spring tip shows only when the activity state is stored, the activity is online and
        // it is enabled; every other combination hides it.
        if (MaterialPrefs.isActivityStored(this)) {
            if (isActivityOnline) {
                if (activityEnabled) {
                    springTipsView.setVisibility(View.VISIBLE);
                } else {
                    springTipsView.setVisibility(View.GONE);
                }
            } else {
                springTipsView.setVisibility(View.GONE);
            }
        } else {
            springTipsView.setVisibility(View.GONE);
        }
        materialPicker = (HorizontalPicker) findViewById(R.id.hp_picker);
        if (materialDataList != null) {
            Logger.info(TAG, "mMaterialDataList size: "
                    + materialDataList.size());
        }
        if (activityThemes != null) {
            Logger.info(TAG, "mActivityList size: " + activityThemes.size());
        }
        long from = Calendar.getInstance().getTimeInMillis();
        // Sorted with MaterialData's natural order before the adapter and the first selection use
        // the indices; onActivityResult sorts again after each insertion.
        Collections.sort(materialDataList);
        for (int i = 0; i < materialDataList.size(); i++) {
            Logger.info(TAG, "init view " + materialDataList.get(i).toString());
        }
        long to = Calendar.getInstance().getTimeInMillis();
        Logger.info(TAG, "sort time : " + (to - from));
        // Both debug buttons get listeners but are hidden straight away.
        testButton = (Button) findViewById(R.id.btn_test);
        testButton.setOnClickListener(new DeleteMaterialClickListener(this));
        testButton.setVisibility(View.GONE);
        deleteAllButton = (Button) findViewById(R.id.btn_test_delete_all);
        deleteAllButton.setOnClickListener(new DeleteTestClickListener(this));
        deleteAllButton.setVisibility(View.GONE);
        tipLayout = (RelativeLayout) findViewById(R.id.rl_tips);
        tipLayout.setVisibility(View.INVISIBLE);
        tipTitle = (TextView) findViewById(R.id.tip_title);
        tipSubtitle = (TextView) findViewById(R.id.tip_subtitle);
        tipContent = (TextView) findViewById(R.id.tip_content);
        currentThemeIndex = 0;
        updateCameraControls();
        initMaterialAdapter();
        // The flag is set here and then again inside selectMaterial(0); lastSelectPosition is
        // forced to -1 first so that call counts as a new choice and posts the landmark request.
        if (materialDataList != null && materialDataList.size() > 0) {
            materialDataList.get(0).selected = 1;
        }
        if (materialDataList != null && materialDataList.size() > 0) {
            lastSelectPosition = -1;
            selectMaterial(0);
        }
    }

    /**
     * Click handling is centralized in onClick; list taps, long presses and scrolls go to
     * dedicated listener classes, and touches on the preview and the control strip go to onTouch.
     */
    private void bindListeners() {
        personalCenterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        showSquareText.setOnClickListener(this);
        tiebaButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        flashActivityButton.setOnClickListener(this);
        cameraSwitchActivityButton.setOnClickListener(this);
        activitySwitchButton.setOnClickListener(this);

        materialListView.setOnItemClickListener(new ItemClickListener(this));
        materialListView
                .setOnItemLongClickListener(new ItemLongClickListener(this));
        materialListView
                .setOnScrollStateChangedListener(new HorizontalScrollListener(
                        this));

        // Registers listeners with MaterialManager for image and pts updates; their classes hold
        // this activity.
        MaterialManager.getInstance(getApplicationContext()).setPicListener(
                new MaterialUpdateListener(this));
        MaterialManager.getInstance(getApplicationContext()).setPtsListener(
                new ThumbnailListener(this));
        faceView.setOnTouchListener(this);
        materialPicker.setOnItemClickedListener(this);
        materialPicker.setOnItemSelectedListener(this);
        controlLayout.setOnTouchListener(this);
    }

    /**
     * Shows a tooltip for materials that have non-empty letter text, split by StringCheckUtil into
     * a title, subtitle and content. It acts only when not recording and when position differs
     * from lastSelectPosition at the time of the call; otherwise a visible tip is hidden. The tip
     * hides itself after 2000 ms.
     */
    public void showTipAt(int position, View iconView) {
        if (!isRecording) {
            Logger.info("TTTT", "position : " + position
                    + ",  mLastSelectPosition  :" + lastSelectPosition);

            if (position != lastSelectPosition) {
                if (materialDataList.get(position).letter != null
                        && materialDataList.get(position).letter.length() > 0) {
                    Logger.info(TAG, materialDataList.get(position).letter);

                    String letter = materialDataList.get(position).letter;

                    Logger.info(TAG, " letter :" + letter);

                    String title = StringCheckUtil.getTitle(letter);
                    Logger.info(TAG, " title :" + title);

                    String subtitle = StringCheckUtil.getSubtitle(letter);
                    Logger.info(TAG, " subString :" + subtitle);

                    String content = StringCheckUtil.getContent(letter);
                    Logger.info(TAG, " content :" + content);

                    tipTitle.setText(title);
                    tipSubtitle.setText(subtitle);
                    tipContent.setText(content);

                    int viewLeft = iconView.getLeft();
                    Logger.info("TTTT", " viewLeft : " + viewLeft);

                    int viewWidth = iconView.getWidth();
                    Logger.info("TTTT", " viewWidth : " + viewWidth);

                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int tipScreenWidth = wm.getDefaultDisplay().getWidth();
                    Logger.info("TTTT", " tipScreenWidth : " + tipScreenWidth);

                    RelativeLayout.LayoutParams tipParam = (RelativeLayout.LayoutParams) tipLayout
                            .getLayoutParams();
                    tipParam.addRule(RelativeLayout.ABOVE,
                            R.id.lv_material_list);

                    int tipsHeight = tipLayout.getHeight();
                    Logger.info("TTTT", " tipsHeight : " + tipsHeight);

                    int tipsWidth = tipLayout.getWidth();
                    Logger.info("TTTT", " tipsWidth : " + tipsWidth);

                    // dx is the distance from the icon's centre to the right edge of the screen,
                    // and it decides the anchoring. Example on a 1080 px screen with a 200 px tip:
                    // icon left 300, width 120 gives dx 720, above 150, so leftMargin = 300 - 100
                    // + 60 - 6 = 254.
                    int dx = tipScreenWidth - (viewLeft + viewWidth / 2);
                    Logger.info("TTTT", " dx : " + dx);

                    if (dx > 150) {
                        Logger.info("TTTT", "go left dx : " + dx);
                        int marginLeft = viewLeft - tipsWidth / 2 + viewWidth
                                / 2 - 6;
                        Logger.info("TTTT", "marginLeft :" + marginLeft);
                        tipParam.leftMargin = marginLeft;
                        tipParam.rightMargin = 0;
                    } else {
                        Logger.info("TTTT", "go right dx : " + dx);
                        int marginRight = dx - tipsWidth / 2;
                        Logger.info("TTTT", "marginRight :" + marginRight);

                        tipParam.rightMargin = marginRight;

                        int marginLeft = viewLeft - tipsWidth / 2 + viewWidth
                                / 2 - 6;
                        tipParam.leftMargin = marginLeft;

                    }
                    tipParam.bottomMargin = 20;
                    tipLayout.setLayoutParams(tipParam);

                    tipLayout.setVisibility(View.VISIBLE);
                    // The old hide callback is removed before the new one is posted, so tapping
                    // again restarts the 2-second timer.
                    uiHandler.removeCallbacks(hideTipRunnable);
                    uiHandler.postDelayed(hideTipRunnable, 2000);
                } else {
                    if (tipLayout.getVisibility() == View.VISIBLE) {
                        hideTip();
                    }
                }
            } else {
                Logger.info("TTTT", "same material");
                if (tipLayout.getVisibility() == View.VISIBLE) {
                    hideTip();
                }
            }
        }
    }

    /**
     * Shows the activity switch only while the activity is online, then turns on one of the two
     * camera button sets. The activity set also reapplies the current theme; the plain set clears
     * the theme from FaceView and hides the spring tip. Flash visibility then follows the camera
     * mode.
     */
    public void updateCameraControls() {
        if (isActivityOnline) {
            activitySwitchButton.setVisibility(View.VISIBLE);
        } else {
            activitySwitchButton.setVisibility(View.GONE);
        }
        if (activityEnabled) {
            switchCameraButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            cameraSwitchActivityButton.setVisibility(View.VISIBLE);
            flashActivityButton.setVisibility(View.GONE);
            if (activityThemes != null && activityThemes.size() > 0) {
                showActivityTheme();
            }
        } else {
            switchCameraButton.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            cameraSwitchActivityButton.setVisibility(View.GONE);
            flashActivityButton.setVisibility(View.GONE);
            faceView.setTheme(null);
            if (springTipsView.getVisibility() == View.VISIBLE) {
                springTipsView.setVisibility(View.GONE);
            }
        }
        int mode = faceView.getCameraMode();
        if (mode == 1) {
            hideFlashForFrontCamera();
        } else if (mode == 0) {
            showFlashForBackCamera();
        }
        updateActivitySwitchIcon();
    }

    /**
     * Forces the plain camera set and hides the music button, whatever activityEnabled says.
     */
    public void resetCameraControls() {
        switchCameraButton.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        cameraSwitchActivityButton.setVisibility(View.GONE);
        flashActivityButton.setVisibility(View.GONE);
        musicButton.setVisibility(View.GONE);
    }

    /**
     * Also cancels the pending auto-hide, so a hidden tip is not hidden again later.
     */
    public void hideTip() {
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
            uiHandler.removeCallbacks(hideTipRunnable);
        }
    }

    private Runnable hideTipRunnable = new HideTipRunnable(this);

    /**
     * Changes the image only in video mode (cameraType 0); in photo mode the current image stays.
     */
    public void updateRecordButtonImage() {
        if (cameraType == 0) {
            if (isRecordSupported) {
                recordButton.setImageResource(R.drawable.btn_record_activity);
            } else {
                recordButton.setImageResource(R.drawable.activity_record_sel);
            }
        }
    }

    public void showCameraView() {
        faceLayout.setVisibility(View.VISIBLE);
        noPermissionLayout.setVisibility(View.GONE);
    }

    public void showNoPermissionView() {
        faceLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike selectMaterial, this never deselects: a repeat of the current position, or changed
     * being false, does nothing.
     */
    public void selectMaterialIfChanged(int position, boolean changed) {
        if (changed && position != lastSelectPosition) {// 有变化
            selectMaterial(position);
        }
    }

    int lastSelectPosition = NO_SELECTION;

    /**
     * A new position marks the entry selected, clears the old entry, restyles both rows when they
     * are visible and queues a landmark request. Repeating the current position deselects it and
     * clears the face from FaceView. Rows that are off screen have no view with the tag, and
     * getView later styles them from the selected flag instead.
     */
    public void selectMaterial(int position) {
        Logger.debug(TAG, materialDataList.get(position).toString());
        if (position != lastSelectPosition) {// 不相等，说明选择的有变更
            // 设置新图像效果
            materialDataList.get(position).selected = 1;
            Logger.debug("sel", "chang face  and set select 1 and position "
                    + position);
            // Only a real previous selection is cleared; with NO_SELECTION there is no old entry
            // to unmark or restyle.
            if (NO_SELECTION != lastSelectPosition) {
                materialDataList.get(lastSelectPosition).selected = 0;
                Logger.debug(
                        "sel",
                        "chang face 0 and set mLastSelectPosition select 0 mLastSelectPosition "
                                + lastSelectPosition);
                // Rows are found by the "type_id" tag that getView sets, so a row is found only
                // while it is on screen.
                String tag = materialDataList.get(lastSelectPosition).materialType + "_"
                        + materialDataList.get(lastSelectPosition).id;
                View sView = materialListView.findViewWithTag(tag);
                View ivSelectView = null;
                View materialMask = null;
                View cImageView = null;
                if (sView != null) {

                    ivSelectView = sView.findViewById(R.id.iv_selected);
                    if (ivSelectView != null && (ivSelectView instanceof ImageView)) {
                        ((ImageView) ivSelectView).setVisibility(View.INVISIBLE);
                    }
                    materialMask = sView.findViewById(R.id.civ_translucent);
                    if (materialMask != null && (materialMask instanceof ImageView)) {
                        ((ImageView) materialMask)
                                .setVisibility(View.VISIBLE);
                    }
                    cImageView = sView.findViewById(R.id.civ_material);
                    if (cImageView != null) {
                        ((CircleImageView) cImageView).setBorderColor(this
                                .getResources().getColor(
                                        R.color.color_faceu_white));
                        ((CircleImageView) cImageView)
                                .setBorderWidth(DensityUtil.dip2px(this, 1));
                    }
                }
            }

            String tag = materialDataList.get(position).materialType + "_"
                    + materialDataList.get(position).id;

            View iconView = materialListView.findViewWithTag(tag);

            View ivSelectView = null;
            View materialMask = null;
            View cImageView = null;
            if (iconView != null) {
                Logger.info(TAG, "iconView not null  ,  posotion is : "
                        + position);

                ivSelectView = iconView.findViewById(R.id.iv_selected);
                if (ivSelectView != null && (ivSelectView instanceof ImageView)) {
                    ((ImageView) ivSelectView).setVisibility(View.VISIBLE);
                }
                materialMask = iconView.findViewById(R.id.civ_translucent);
                if (materialMask != null && (materialMask instanceof ImageView)) {
                    ((ImageView) materialMask).setVisibility(View.INVISIBLE);
                }
                cImageView = iconView.findViewById(R.id.civ_material);
                if (cImageView != null) {
                    ((CircleImageView) cImageView).setBorderColor(this
                            .getResources().getColor(
                                    R.color.color_faceu_theme_yellow));
                    ((CircleImageView) cImageView)
                            .setBorderWidth(DensityUtil.dip2px(this, 2));
                }
            } else {
                Logger.info(TAG, "iconView  null  ,  posotion is : "
                        + position);
            }

            // Must be updated before the share fields below, which read the entry through
            // lastSelectPosition.
            lastSelectPosition = position;

            // 更新拍照使用的素材信息ID及TYPE
            shareMaterialId = materialDataList.get(lastSelectPosition).id;
            shareMaterialType = String
                    .valueOf(materialDataList.get(lastSelectPosition).materialType);

            // Picks where the landmarks come from, cheapest first: the string already in memory,
            // then a database array of exactly 144 values (72 points times 2 coordinates),
            // otherwise a fresh calculation on the worker thread.
            if (materialDataList.get(position).featurePoint != null
                    && materialDataList.get(position).featurePoint.trim().length() > 0) {
                Logger.info(TAG, "feature point in mem: "
                        + materialDataList.get(position).featurePoint);
                Message msg = workHandler.obtainMessage(MSG_FEATURE_POINTS,
                        position, FEATURE_FROM_MEMORY);
                // Pending landmark requests are dropped before the new one is sent, so quick taps
                // through the list leave only the latest position queued.
                workHandler.removeMessages(MSG_FEATURE_POINTS);
                workHandler.sendMessage(msg);
            } else if (materialDao.getFeaturePoints(materialDataList
                    .get(position)) != null
                    && materialDao.getFeaturePoints(materialDataList
                            .get(position)).length == 144) {
                Logger.info(TAG, "feature point in database");
                Message msg = workHandler.obtainMessage(MSG_FEATURE_POINTS,
                        position, FEATURE_FROM_DATABASE);
                workHandler.removeMessages(MSG_FEATURE_POINTS);
                workHandler.sendMessage(msg);
            } else {
                Logger.info(TAG, "cal feature point ");
                Message msg = workHandler.obtainMessage(MSG_FEATURE_POINTS,
                        position, FEATURE_CALCULATE);
                workHandler.removeMessages(MSG_FEATURE_POINTS);
                workHandler.sendMessage(msg);
            }
        } else {
            // A repeat tap on the selected material: the selection becomes NO_SELECTION and
            // FaceView gets null face data, which leaves the preview without a swapped face.
            lastSelectPosition = NO_SELECTION;

            materialDataList.get(position).selected = 0;// 说明重复点击变不选择
            Logger.debug("sel", "set select as 0 when mLaostSelect == position "
                    + position);
            faceView.setFaceData(null);
            String tag = materialDataList.get(position).materialType + "_"
                    + materialDataList.get(position).id;
            View iconView = materialListView.findViewWithTag(tag);
            if (iconView != null) {
                View ivSelectView = null;
                View materialMask = null;
                View cImageView = null;
                ivSelectView = iconView.findViewById(R.id.iv_selected);
                if (ivSelectView != null && (ivSelectView instanceof ImageView)) {
                    ((ImageView) ivSelectView).setVisibility(View.INVISIBLE);
                }
                materialMask = iconView.findViewById(R.id.civ_translucent);
                if (materialMask != null && (materialMask instanceof ImageView)) {
                    ((ImageView) materialMask).setVisibility(View.VISIBLE);
                }
                cImageView = iconView.findViewById(R.id.civ_material);
                if (cImageView != null) {
                    ((CircleImageView) cImageView).setBorderColor(this
                            .getResources().getColor(
                                    R.color.color_faceu_white));
                    ((CircleImageView) cImageView)
                            .setBorderWidth(DensityUtil.dip2px(this, 1));
                }
            }
        }
    }

    /**
     * Splits the string on single spaces and expects exactly 144 tokens; any other count returns
     * an array of 144 zeros. Each token is parsed as a float and truncated toward zero by the int
     * cast, so "12.7" becomes 12 and "-3.9" becomes -3. An empty token, from two adjacent spaces,
     * takes the value of the token after it.
     */
    public int[] parseLandmarks(String landmarks) {
        Logger.info(TAG, "current position is : [" + landmarks + "]");
        Logger.info(TAG, "changeLandmarkToInt run in "
                + Thread.currentThread().getName());
        int length = 72 * 2;
        int[] points = new int[length];
        String da[] = landmarks.split(" ");
        Logger.info(TAG, "current split length is : " + da.length);
        if (da.length == length) {
            for (int count = 0; count < da.length; count++) {

                if (TextUtils.isEmpty(da[count])) {
                    points[count] = (int) Float
                            .parseFloat(da[count + 1].trim());
                } else {
                    points[count] = (int) Float.parseFloat(da[count].trim());
                }
            }
            return points;
        }
        return points;
    }

    /**
     * Produces the format parseLandmarks reads: each value followed by one space, so {1, 2}
     * becomes "1 2 ". The trailing space is harmless on the way back, because String.split drops
     * trailing empty strings.
     */
    public String formatLandmarks(int[] landmarks) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < landmarks.length; i++) {
            sb.append(landmarks[i]).append(" ");
        }
        String fp = sb.toString();
        Logger.info(TAG, "land marks  :" + fp);
        return fp;
    }

    /**
     * The adapter reads materialDataList directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private void initMaterialAdapter() {
        materialAdapter = new MaterialAdapter();
        materialListView.setAdapter(materialAdapter);
    }

    /**
     * Back closes things in layers: in delete mode it first dismisses an open dialog and otherwise
     * leaves delete mode; while recording it stops the recording; only otherwise does the activity
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (isDeleteMode) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            } else {
                isDeleteMode = false;
                enableControls();
                materialAdapter.notifyDataSetChanged();
            }
        } else {
            if (isRecording) {
                stopRecording();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * A touch-down anywhere the activity itself receives leaves delete mode; the event then goes
     * on to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            if (isDeleteMode) {
                exitDeleteMode();
            }

            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Restores the controls and redraws the list so the delete icons disappear, since getView
     * shows them only while isDeleteMode is true.
     */
    public void exitDeleteMode() {
        isDeleteMode = false;
        enableControls();
        materialAdapter.notifyDataSetChanged();
        hideTip();
    }

    /**
     * Locks and greys out everything except the list while in delete mode. The record button image
     * changes only when recording is supported, and then according to cameraType.
     */
    public void disableControls() {
        addPicButton.setVisibility(View.INVISIBLE);
        addPicButton.setClickable(false);
        materialPicker.setEnabled(false);
        materialPicker.setClickable(false);
        disableActivityButtons();
        personalCenterButton.setClickable(false);
        personalCenterButton
                .setImageResource(R.drawable.icon_personal_center_not_click);
        takePicButton.setClickable(false);
        takePicButton.setImageResource(R.drawable.icon_camera_not_click);
        recordButton.setClickable(false);
        if (isRecordSupported) {
            if (cameraType == 0) {
                recordButton.setImageResource(R.drawable.activity_record_sel);
            } else if (cameraType == 1) {
                recordButton.setImageResource(R.drawable.activity_take_pic_sel);
            }
        }
        tiebaButton.setClickable(false);
        tiebaButton.setImageResource(R.drawable.icon_tieba_gray);
        Logger.info(TAG, "set tie ba logo gray ");
        showSquareText.setClickable(false);
        showSquareText.setTextColor(COLOR_DISABLED_TEXT);
        tiebaButton.setClickable(false);
    }

    /**
     * Reverses disableControls; the record button image is set twice, with the second
     * setImageResource deciding the final image for each cameraType.
     */
    public void enableControls() {
        addPicButton.setVisibility(View.VISIBLE);
        addPicButton.setClickable(true);
        materialPicker.setEnabled(true);
        materialPicker.setClickable(true);
        enableActivityButtons();
        personalCenterButton.setClickable(true);
        personalCenterButton
                .setImageResource(R.drawable.btn_personal_center);
        takePicButton.setClickable(true);
        takePicButton.setImageResource(R.drawable.btn_take_pic);
        updateRecordButtonImage();
        recordButton.setClickable(true);
        if (isRecordSupported) {
            if (cameraType == 0) {
                recordButton
                        .setImageResource(R.drawable.btn_record_activity);
            } else if (cameraType == 1) {
                recordButton.setImageResource(R.drawable.btn_take_pic);
            }
        }
        tiebaButton.setClickable(true);
        tiebaButton.setImageResource(R.drawable.btn_tieba);
        showSquareText.setClickable(true);
        showSquareText.setTextColor(Color.WHITE);
    }

    /**
     * Only the camera button set that activityEnabled says is live is touched; flash buttons are
     * changed only while they are visible, which in practice means on the back camera.
     */
    public void disableActivityButtons() {
        if (activityEnabled) {
            cameraSwitchActivityButton.setClickable(false);
            cameraSwitchActivityButton
                    .setImageResource(R.drawable.activity_switch_camera_sel);
            if (flashActivityButton.getVisibility() == View.VISIBLE) {
                flashActivityButton.setClickable(false);
                flashActivityButton
                        .setImageResource(R.drawable.activity_flash);
            }
        } else {
            switchCameraButton.setClickable(false);
            switchCameraButton.setImageResource(R.drawable.icon_switch_camera_sel);
            if (flashButton.getVisibility() == View.VISIBLE) {
                flashButton.setClickable(false);
                flashButton.setImageResource(R.drawable.icon_flash_sel);
            }
        }
    }

    public void enableActivityButtons() {
        if (activityEnabled) {
            cameraSwitchActivityButton.setClickable(true);
            cameraSwitchActivityButton
                    .setImageResource(R.drawable.btn_switch_activity);
            if (flashActivityButton.getVisibility() == View.VISIBLE) {
                flashActivityButton.setClickable(true);
                flashActivityButton
                        .setImageResource(R.drawable.btn_flash_activity);
            }
        } else {
            switchCameraButton.setClickable(true);
            switchCameraButton.setImageResource(R.drawable.btn_switch);
            if (flashButton.getVisibility() == View.VISIBLE) {
                flashButton.setClickable(true);
                flashButton.setImageResource(R.drawable.btn_flash);
            }
        }
    }

    /**
     * Stops TiebaActivity.open from running twice from repeated taps; onResume clears it when the
     * user comes back.
     */
    private boolean tiebaOpened = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Needs a network connection; offline it only shows a toast.
        case R.id.iv_tieba:
            if (NetworkUtil.isConnected(MainActivity.this)) {
                if (!tiebaOpened) {
                    tiebaOpened = true;
                    TiebaActivity.open(MainActivity.this);
                }
            } else {
                ToastUtil.showToast(MainActivity.this, R.string.str_net_disconnect);
            }

            updateCameraControls();
            break;
        case R.id.tv_show_square:
            startActivity(PDManager.getIntent(FaceShowFragment.class));
            Analytics.onEvent(this, "EventShow", "square");

            break;
        case R.id.iv_personal_center:
            Analytics.onEvent(MyApplication.getContext(),
                    "EventPersonalCenter", "personalCenter");
            startActivity(new Intent(this, PersonalCenterActivity.class));
            break;
        case R.id.iv_camera_button:
            // Analytics label the capture by camera mode, 1 counting as front; no event fires
            // while cameraAvailable is false.
            if (cameraAvailable) {
                if (1 == faceView.getCameraMode()) {
                    Analytics.onEvent(MyApplication.getContext(),
                            "recordVideo", "front");
                } else {
                    Analytics.onEvent(MyApplication.getContext(),
                            "recordVideo", "back");
                }
                onRecordClick();
            }
            break;
        case R.id.take_pic:
            if (cameraAvailable) {
                Analytics.onEvent(this, "EventTranscribeVideo", "photo");
                if (1 == faceView.getCameraMode()) {
                    Analytics.onEvent(MyApplication.getContext(),
                            "takePicture", "front");
                } else {
                    Analytics.onEvent(MyApplication.getContext(),
                            "takePicture", "back");
                }

                takePicture();
            }
            hideTip();
            break;
        // Ignored in delete mode. Turning the activity off also clears selectedActivityIds so
        // later captures carry no theme id; updateCameraControls then switches the button sets and
        // clears or reapplies the theme.
        case R.id.switch_activity:

            if (!isDeleteMode) {
                if (activityEnabled) {
                    activityEnabled = false;
                    // 清除轮播选择活动
                    selectedActivityIds.clear();
                    MaterialPrefs.setActivityEnabled(this, activityEnabled);
                    Analytics.onEvent(this, "EventSpringFestivalSwitch", "off");
                } else {
                    activityEnabled = true;
                    MaterialPrefs.setActivityEnabled(this, activityEnabled);
                    Analytics.onEvent(this, "EventSpringFestivalSwitch", "on");
                }
                updateActivitySwitchIcon();
                updateCameraControls();
            }
            break;
        case R.id.iv_switch:
            switchCamera();
            break;
        case R.id.iv_flash:
            toggleFlash();
            break;
        case R.id.iv_camera_switch_activity:
            switchCamera();
            break;
        case R.id.iv_flash_activity:
            toggleFlash();
            break;
        // The new value is saved and pushed straight to FaceView through updateAudioIcon.
        case R.id.iv_play_music_activity:
            if (audioEnabled) {
                Analytics.onEvent(this, "EventAudioSwitch", "off");
                audioEnabled = false;
            } else {
                Analytics.onEvent(this, "EventAudioSwitch", "on");
                audioEnabled = true;
            }
            MaterialPrefs.setAudioEnabled(this, audioEnabled);
            updateAudioIcon();
            break;
        case R.id.iv_add_pic:
            Analytics.onEvent(MyApplication.getContext(),
                    "EventAddMaterialAction", "add");
            startActivity(PDManager.getIntent(FaceListFragment.class));
            break;
        default:
            break;
        }
    }

    /**
     * The icon follows activityEnabled, so it must be refreshed after every change to that flag.
     */
    public void updateActivitySwitchIcon() {
        if (activityEnabled) {
            activitySwitchButton
                    .setImageResource(R.drawable.activity_switch_activity_close);
        } else {
            activitySwitchButton
                    .setImageResource(R.drawable.activity_switch_activity_open);
        }
    }

    /**
     * Besides the icon, this tells FaceView whether to play music; both branches pass the current
     * flag.
     */
    public void updateAudioIcon() {
        if (audioEnabled) {
            faceView.setMusicEnabled(audioEnabled);
            musicButton
                    .setImageResource(R.drawable.btn_audio_switch_open);
        } else {
            faceView.setMusicEnabled(audioEnabled);
            musicButton
                    .setImageResource(R.drawable.btn_audio_switch_close);
        }
    }

    /**
     * Toggles between mode 1 and mode 0 and keeps cameraMode in step; any other mode is left
     * unchanged. Going to mode 1 resets flashOn, since the flash buttons are hidden for that
     * camera.
     */
    private void switchCamera() {
        Analytics.onEvent(this, "EventCameraSwitch", "switch");
        int mode = faceView.getCameraMode();
        if (mode == 1) {
            faceView.setCameraMode(0);
            showFlashForBackCamera();
            cameraMode = 0;

        } else if (mode == 0) {

            faceView.setCameraMode(1);
            hideFlashForFrontCamera();
            flashOn = false;
            cameraMode = 1;
        }
    }

    /**
     * Hides only the flash button of the set that is live; the other set is already hidden by
     * updateCameraControls.
     */
    public void hideFlashForFrontCamera() {
        if (activityEnabled) {
            if (flashActivityButton.getVisibility() != View.GONE) {
                flashActivityButton.setVisibility(View.GONE);
                flashActivityButton.setClickable(false);
            }
        } else {
            if (flashButton.getVisibility() != View.GONE) {
                flashButton.setVisibility(View.GONE);
                flashButton.setClickable(false);
            }

        }
    }

    /**
     * Makes exactly one flash button visible and clickable according to activityEnabled; the
     * activity one also gets its icon refreshed from flashOn.
     */
    public void showFlashForBackCamera() {
        if (activityEnabled) {
            flashButton.setVisibility(View.GONE);
            flashButton.setClickable(false);
            flashActivityButton.setVisibility(View.VISIBLE);
            flashActivityButton.setClickable(true);
            updateFlashIcon();

        } else {
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setClickable(true);
            flashActivityButton.setVisibility(View.GONE);
            flashActivityButton.setClickable(false);
        }
    }

    /**
     * The music toggle is visible only while recording with the activity enabled; in every other
     * case it is hidden and not clickable.
     */
    public void updateMusicButton() {
        if (activityEnabled) {
            if (isRecording) {
                musicButton.setVisibility(View.VISIBLE);
                musicButton.setClickable(true);
                updateAudioIcon();
            } else {
                musicButton.setVisibility(View.GONE);
                musicButton.setClickable(false);
            }
        } else {
            musicButton.setVisibility(View.GONE);
            musicButton.setClickable(false);
        }
    }

    /**
     * Fills the static capture metadata before the shot: the selected material's id and type, its
     * userId when that is non-empty and not "0", and then the theme id. The capture itself runs in
     * TakePictureRunnable on a new thread.
     */
    private void takePicture() {
        selectedMaterialMap.clear();
        activityIdList.clear();

        if (lastSelectPosition != NO_SELECTION) {
            selectedMaterialMap.put(materialDataList.get(lastSelectPosition).id,
                    String.valueOf(materialDataList.get(lastSelectPosition).materialType));
            Logger.info(TAG, materialDataList.get(lastSelectPosition)
                    .toString());
            if (!TextUtils.isEmpty(materialDataList.get(lastSelectPosition).userId)
                    && !materialDataList.get(lastSelectPosition).userId.equals("0")) {
                activityIdList.add(materialDataList.get(lastSelectPosition).userId);
            }
        }

        if (selectedActivityIds != null && selectedActivityIds.size() > 0) {
            activityIdList.addAll(selectedActivityIds);
        }

        new Thread(new TakePictureRunnable(this)).start();
    }

    /**
     * Each press starts a new thread, chosen by the current flashOn value.
     */
    private void toggleFlash() {
        Analytics.onEvent(this, "EventPhotoflashLamp", "flash");
        if (flashOn == false) {
            new Thread(new EnableFlashRunnable(this)).start();
        } else {
            new Thread(new DisableFlashRunnable(this)).start();
        }
    }

    /**
     * In video mode the button toggles recording; starting needs API 18 or higher and a successful
     * microphone probe, and each failed check shows its own toast. In photo mode it takes a
     * picture.
     */
    private void onRecordClick() {
        Logger.info(TAG, "mIsRecording: " + isRecording);
        Logger.info(TAG, "mCurrentCameraType: " + cameraType);

        if (cameraType == 0) {
            // 录屏
            if (!isRecording) {
                if (isRecordSupported) {
                    if (audioAvailable) {
                        startRecording();
                    } else {
                        ToastUtil.makeText(MainActivity.this,
                                R.string.str_audio_disable, Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    ToastUtil
                            .makeText(MainActivity.this,
                                    R.string.str_android_version_too_low,
                                    Toast.LENGTH_SHORT).show();
                }
            } else {
                stopRecording();
            }
        } else if (cameraType == 1) {
            takePicture();
        }
    }

    /**
     * Starts at 0, so the first recording of the session always passes the 1000 ms restart check
     * in startRecording.
     */
    long recordStopTime;

    /**
     * The picker and the activity switch are locked before the restart check. Example: stop at t =
     * 5000 ms and start at t = 5600 ms gives 600 < 1000, so a "still processing" toast shows, both
     * are unlocked again and isRecording stays false. Unlike takePicture, the material's userId is
     * collected only when MaterialPrefs.isIqiyiEnabled is true.
     */
    public void startRecording() {
        Analytics.onEvent(this, "EventTranscribeVideo", "video");
        activitySwitchButton.setClickable(false);
        faceView.setMusicEnabled(audioEnabled);
        materialPicker.setEnabled(false);
        materialPicker.setClickable(false);
        selectedMaterialMap.clear();

        activityIdList.clear();

        if (lastSelectPosition != NO_SELECTION) {
            selectedMaterialMap.put(materialDataList.get(lastSelectPosition).id,
                    String.valueOf(materialDataList.get(lastSelectPosition).materialType));

            if (MaterialPrefs.isIqiyiEnabled(this)) {
                isIqiyiActivity = true;
                if (!TextUtils.isEmpty(materialDataList.get(lastSelectPosition).userId)
                        && !materialDataList.get(lastSelectPosition).userId.equals("0")) {
                    activityIdList.add(materialDataList.get(lastSelectPosition).userId);
                }
            }
        }

        if (selectedActivityIds != null && selectedActivityIds.size() > 0) {
            activityIdList.addAll(selectedActivityIds);
        }
        recordStartTime = 0;
        recordStartTime = Calendar.getInstance().getTimeInMillis();
        if ((recordStartTime - recordStopTime) < 1000) {
            ToastUtil.showToast(this, R.string.str_dealing_video);
            activitySwitchButton.setClickable(true);
            materialPicker.setEnabled(true);
            materialPicker.setClickable(true);
        } else {
            recordProgressBar.setVisibility(View.VISIBLE);
            personalCenterButton.setVisibility(View.INVISIBLE);
            personalCenterButton.setClickable(false);
            addPicButton.setClickable(false);
            addPicButton.setFocusable(false);
            tiebaButton.setImageResource(R.drawable.icon_tieba_gray);
            addPicButton.setImageResource(R.drawable.icon_add_not_click);
            showSquareText.setClickable(false);
            showSquareText.setTextColor(COLOR_DISABLED_TEXT);
            hideControlsWhileRecording();

            recordDuration = 0;
            uiHandler.post(recordTimerRunnable);

            if (isRecordSupported) {
                recordButton
                        .setImageResource(R.drawable.btn_stop_record);
            }

            // 开始录制
            isRecording = true;
            updateMusicButton();

            faceView.startTracking(new VideoRecordCallback(this));

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout from shifting while the camera and flash buttons
     * are locked during a recording.
     */
    public void hideControlsWhileRecording() {
        if (activityEnabled) {
            if (activityEnabled
                    && flashActivityButton.getVisibility() == View.VISIBLE) {
                flashActivityButton.setVisibility(View.INVISIBLE);
                flashActivityButton.setClickable(false);
            }
            cameraSwitchActivityButton.setVisibility(View.INVISIBLE);
            cameraSwitchActivityButton.setClickable(false);
        } else {
            if (flashButton.getVisibility() == View.VISIBLE) {
                flashButton.setVisibility(View.INVISIBLE);
                flashButton.setClickable(false);
            }
            switchCameraButton.setVisibility(View.INVISIBLE);
            switchCameraButton.setClickable(false);
        }
    }

    /**
     * Restores the camera switch of the live set; the flash comes back only for camera mode 0.
     */
    public void showControlsAfterRecording() {
        if (activityEnabled) {
            cameraSwitchActivityButton.setVisibility(View.VISIBLE);
            cameraSwitchActivityButton.setClickable(true);
            if (faceView.getCameraMode() == 0) {
                flashActivityButton.setVisibility(View.VISIBLE);
                flashActivityButton.setClickable(true);
            }
        } else {
            switchCameraButton.setVisibility(View.VISIBLE);
            switchCameraButton.setClickable(true);
            if (faceView.getCameraMode() == 0) {
                flashButton.setVisibility(View.VISIBLE);
                flashButton.setClickable(true);
            }
        }
    }

    /**
     * The analytics event fires on every call. The stop itself needs isPaused, or at least 3000 ms
     * since recordStartTime: a start at 10000 ms and a press at 12000 ms gives 2000 ms, so only a
     * "too short" toast shows and recording continues. When onPause calls this without a
     * recording, the same reset of the controls runs.
     */
    public void stopRecording() {
        Analytics.onEvent(this, "EventMaterialNumInVideo", ""
                + selectedMaterialMap.size());
        long currentdTime = Calendar.getInstance().getTimeInMillis();

        if (isPaused || (currentdTime - recordStartTime >= 3000L)) {
            isIqiyiActivity = false;
            materialPicker.setEnabled(true);
            materialPicker.setClickable(true);
            activitySwitchButton.setClickable(true);
            recordStopTime = Calendar.getInstance().getTimeInMillis();
            recordDuration = 0;
            recordProgressBar.setProgress(0);
            uiHandler.removeCallbacks(recordTimerRunnable);
            addPicButton.setImageResource(R.drawable.btn_add);
            recordButton.setClickable(true);
            updateRecordButtonImage();
            isRecording = false;
            faceView.setMusicEnabled(false);
            faceView.stopTracking();
            updateMusicButton();
            recordStopTime = Calendar.getInstance().getTimeInMillis();
            // 关闭进度条
            recordProgressBar.setVisibility(View.INVISIBLE);
            showSquareText.setClickable(true);
            showSquareText.setTextColor(Color.WHITE);
        } else {
            ToastUtil.showToast(this, R.string.str_record_time_too_short);

        }

    }

    /**
     * Duration is whole seconds by integer division of the two stamps, so 7800 ms becomes "7"; the
     * value is meaningful only once stopRecording has set recordStopTime.
     */
    final void startSaveVideo(String path, String thumPath) {
        Logger.info(TAG, "mCameraMode " + cameraMode + ",mRecordDuration:"
                + recordDuration + " , mVideoDescription:" + videoDescription);
        Intent intent = new Intent(MainActivity.this,
                SaveAndReleaseActivity.class);
        intent.putExtra("intent_is_video", true);
        intent.putExtra("intent_share_video_path", path);
        intent.putExtra("intent_thumbnail_path", thumPath);
        intent.putExtra("intent_video_camera_mode",
                String.valueOf(cameraMode));
        intent.putExtra("intent_video_duration",
                String.valueOf((recordStopTime - recordStartTime) / 1000));
        intent.putExtra("intent_share_video_description",
                videoDescription);
        intent.putExtra("Key_IsAiqiyi", isIqiyiActivity);
        intent.putExtra("Key_IsSpringTemlate",
                activityEnabled);
        startActivity(intent);
    }

    // writes the camera's EXIF data into the photo, then opens the save page for it
    void exif(String path) {
        try {
            // Writes maker, model and a timestamp in EXIF's "yyyy:MM:dd HH:mm:ss" form; Locale.US
            // keeps the digits ASCII. A failure is only logged and the save page opens anyway.
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
            exifInterface.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Logger.error(TAG, "exif failed: " + e);
        }
        startSaveImage(this, path);
    }

    // lets helper classes of this package open the save page for an image
    static void startSaveImage(MainActivity activity, String path) {
        activity.startSaveImage(path);
    }

    /**
     * The extra keys must match those SaveAndReleaseActivity reads, spelling included; the
     * material id and type come from the last selectMaterial call.
     */
    private void startSaveImage(String path) {
        Intent intent = new Intent(MainActivity.this,
                SaveAndReleaseActivity.class);
        intent.putExtra("intent_is_video", false);
        intent.putExtra("intent_share_imagge_path", path);
        intent.putExtra("intent_video_camera_mode",
                String.valueOf(cameraMode));
        intent.putExtra("intent_share_image_description",
                imageDescription);
        Logger.info(TAG, "mShareMaterialID : " + shareMaterialId
                + ", mShareMaterialType:" + shareMaterialType);
        intent.putExtra("intent_share_imagge_material_id",
                shareMaterialId);
        intent.putExtra("intent_share_imagge_material_type",
                shareMaterialType);
        intent.putExtra("Key_IsAiqiyi", isIqiyiActivity);
        startActivity(intent);
    }

    /**
     * Kept so that onBackPressed can dismiss an open dialog before it leaves delete mode.
     */
    DeleteDialog shareDialog;

    /**
     * Two steps: request 1 returns a picked image URI that is handed to AddFaceCheckActivity as
     * request 2; request 2 returns face_detect and a MaterialData parcel. A detected face is
     * added, the list is re-sorted, the entry is stored, and the first entry is selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                Uri uri = data.getData();
                Logger.debug(TAG, "the uri is " + uri);
                // 调用人脸检测Activity
                Intent intent = new Intent(getApplicationContext(),
                        AddFaceCheckActivity.class);
                intent.setData(uri);
                startActivityForResult(intent, 2);
            }
        } else if (2 == requestCode && RESULT_OK == resultCode) {
            boolean faceDetected = data.getBooleanExtra("face_detect", false);
            if (faceDetected) {
                Analytics.onEvent(MyApplication.getContext(),
                        "addFaceTemplate", "add");
                Parcelable parcelable = data.getParcelableExtra("data");
                if (parcelable != null
                        && parcelable instanceof MaterialData) {
                    Logger.debug(TAG, "receive material data"
                            + ((MaterialData) parcelable).toString());
                    materialDataList.add((MaterialData) parcelable);
                    Logger.info(TAG,
                            "added face size : " + materialDataList.size());
                    Collections.sort(materialDataList);
                    List<MaterialData> materialList = new ArrayList<MaterialData>();
                    materialList.add((MaterialData) parcelable);

                    materialDao
                            .insertLocalMaterial(((MaterialData) parcelable));
                    // The old selection index is moved up by one before selectMaterial(0).
                    // Example: with 0 selected it becomes 1, so selectMaterial(0) clears entry 1's
                    // flag and selects entry 0.
                    if (NO_SELECTION != lastSelectPosition) {
                        lastSelectPosition += 1;
                    }
                    selectMaterial(0);
                    materialListView.setSelection(0);
                    materialListView.scrollToPosition(0);
                    materialAdapter.notifyDataSetChanged();
                }
            } else {
                Logger.debug(TAG, "add face failed");
            }
        }
    }

    public void showShareDialog() {
        shareDialog = new DeleteDialog(this, shareDialogListener);
        shareDialog.show();
    }

    private DeleteDialog.DeleteCallback shareDialogListener = new DeleteConfirmCallback(
            this);

    /**
     * Removes an entry only after MaterialDeleter reports a positive count; otherwise a toast asks
     * to try again. The old selection is cleared first, because removing an entry shifts every
     * index after it. Delete mode continues only while type-0 materials remain, the only type
     * getView gives a delete icon; for example, deleting the last type-0 entry ends delete mode.
     */
    public void deleteMaterial(int deletePosition) {
        if (MaterialDeleter.getInstance().deleteMaterial(
                materialDataList.get(deletePosition)) > 0) {

            if (NO_SELECTION != lastSelectPosition) {
                // The old selection is cleared, so selectMaterial(0) below selects the first entry.
                materialDataList.get(lastSelectPosition).selected = 0;
                lastSelectPosition = NO_SELECTION;
            }
            materialDataList.remove(deletePosition);
            int count = 0;
            for (int i = 0; i < materialDataList.size(); i++) {
                if (materialDataList.get(i).materialType == 0) {
                    Logger.info(TAG, "count have ");
                    count++;
                }
            }
            if (count > 0) {
                Logger.info(TAG, "add visible");
                isDeleteMode = true;
                disableControls();
            } else {
                Logger.info(TAG, "add  invisible");
                isDeleteMode = false;
                enableControls();
            }
            if (materialDataList != null && materialDataList.size() > 0) {
                selectMaterial(0);
            }
            materialAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.showToast(this, "删除素材失败，请重试");
        }
    }

    private int touchDownX, touchMoveX, touchUpX;
    /**
     * Lets one preview swipe change the theme index only once; it is reset on each ACTION_DOWN.
     */
    private boolean themeSwitched = false;
    /**
     * Records which theme index started a bitmap download in loadThemeBitmap.
     */
    int pendingThemeIndex = -1;
    private boolean pickerSwiped = false;
    private FileDownloader.DownloadCallback themeDownloadCallback = new ThemeDownloadCallback(
            this);
    private int pickerDownX, pickerMoveX, pickerUpX;

    /**
     * Preview touches outside delete mode feed the theme swipe, and only when the activity is
     * enabled; control-strip touches feed the picker swipe. In delete mode either one just leaves
     * delete mode. Returning true consumes every event, so later MOVE and UP events keep arriving
     * here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int currentAction = event.getAction();

        int id = v.getId();
        switch (id) {
        case R.id.faceview:
            Logger.info(TAG, "mIsNeedDelete in touch event : " + isDeleteMode);
            if (isDeleteMode) {
                exitDeleteMode();
            } else {
                if (activityEnabled) {
                    switch (currentAction) {
                    case MotionEvent.ACTION_DOWN:
                        themeSwitched = false;
                        touchDownX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMoveX = (int) event.getX();
                        handleThemeSlide();
                        break;
                    }
                }
            }
            break;
        case R.id.rl_control:

            if (isDeleteMode) {
                exitDeleteMode();
            } else {
                switch (currentAction) {
                case MotionEvent.ACTION_DOWN:
                    pickerSwiped = false;
                    pickerDownX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    pickerUpX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    pickerMoveX = (int) event.getX();
                    handlePickerSlide();
                    break;
                }
            }
            break;
        }
        return true;
    }

    /**
     * A 100 px threshold. A right drag steps the picker down to 0 at most, a left drag steps it
     * only from 0 to 1, so the index stays in 0..1. Example: down at x = 400 and move at x = 520
     * gives 120, so index 1 becomes 0 and cameraType becomes video.
     */
    public void handlePickerSlide() {

        if (!isRecording) {
            int diff = pickerMoveX - pickerDownX;
            if (diff > 100) {
                int currentHpPickerIndex = materialPicker.getSelectedItem();
                if (currentHpPickerIndex > 0) {
                    pickerSwiped = true;
                    currentHpPickerIndex -= 1;
                    materialPicker.setSelectedItem(currentHpPickerIndex);
                    Logger.info(
                            TAG,
                            "slide rifht  currentHpPickerIndex : "
                                    + currentHpPickerIndex);
                    setCameraType(currentHpPickerIndex);
                }
            } else if (diff < -100) {
                int currentHpPickerIndex = materialPicker.getSelectedItem();
                if (currentHpPickerIndex >= 0 && currentHpPickerIndex < 1) {
                    pickerSwiped = true;
                    currentHpPickerIndex += 1;
                    materialPicker.setSelectedItem(currentHpPickerIndex);
                    Logger.info(
                            TAG,
                            "slide left currentHpPickerIndex : "
                                    + currentHpPickerIndex);
                    setCameraType(currentHpPickerIndex);
                }
            }
        }
    }

    /**
     * A drag of more than 50 px steps through the themes and wraps around: right goes back, left
     * goes forward. With 3 themes at index 0, a right drag gives index 2. The theme is applied
     * again on every MOVE past the threshold, but the index changes only once per gesture.
     * Nothing happens while no themes are loaded.
     */
    public void handleThemeSlide() {
        // The spring tip is hidden on any preview drag, even while recording or when no themes are
        // loaded.
        if (springTipsView.getVisibility() != View.GONE) {
            springTipsView.setVisibility(View.GONE);
        }
        if (!isRecording && activityThemes != null && activityThemes.size() > 0) {
            int diff = touchMoveX - touchDownX;
            if (diff > 50) {
                if (currentThemeIndex > 0) {
                    if (!themeSwitched) {
                        themeSwitched = true;
                        currentThemeIndex = currentThemeIndex - 1;
                    }

                } else if (currentThemeIndex == 0) {
                    if (!themeSwitched) {
                        themeSwitched = true;
                        currentThemeIndex = activityThemes.size() - 1;
                    }

                }
                Logger.info(TAG, "mCurrentShowTheme :" + currentThemeIndex);
                showActivityTheme();
            } else if (diff < -50) {
                if (currentThemeIndex < activityThemes.size() - 1) {
                    if (!themeSwitched) {
                        themeSwitched = true;
                        currentThemeIndex = currentThemeIndex + 1;
                    }

                } else if (currentThemeIndex == activityThemes.size() - 1) {
                    if (!themeSwitched) {
                        themeSwitched = true;
                        currentThemeIndex = 0;
                    }
                }
                Logger.info(TAG, "mCurrentShowTheme :" + currentThemeIndex);
                showActivityTheme();
            }
        }
    }

    /**
     * Builds a one-item theme: the current theme's bitmap on a 480 x 480 rect, which is null while
     * the download runs, plus a music path. Ids "60000" and "60001" use activityurl directly as
     * the file name, other ids use its MD5, and a missing mp3 starts a download. The id must be
     * numeric, since Integer.parseInt throws otherwise; a flag of "0" becomes true in MusicTheme.
     */
    public void showActivityTheme() {
        List<FaceView.MusicTheme.ThemeItem> themeItemList = new ArrayList<FaceView.MusicTheme.ThemeItem>();
        FaceView.MusicTheme.ThemeItem firstThemeItem = new FaceView.MusicTheme.ThemeItem();
        if (activityThemes != null && activityThemes.size() > 0) {
            Bitmap musicThemeBitmap = loadThemeBitmap(
                    activityThemes.get(currentThemeIndex).imageurl,
                    activityThemes.get(currentThemeIndex).id);
            firstThemeItem.bitmap = musicThemeBitmap;
            firstThemeItem.rect = new Rect(0, 0, 480, 480);
            themeItemList.add(firstThemeItem);
            int themeId = Integer
                    .parseInt(activityThemes.get(currentThemeIndex).id);
            Logger.info(TAG, activityThemes.get(currentThemeIndex).toString());
            String musicPath = null;
            if (!TextUtils.isEmpty(activityThemes.get(currentThemeIndex).activityurl)) {
                if (activityThemes.get(currentThemeIndex).id.equals("60000") || activityThemes.get(currentThemeIndex).id.equals("60001")) {
                    musicPath = FileUtil.getActivityPath()
                            + activityThemes.get(currentThemeIndex).activityurl + ".mp3";
                } else {
                    musicPath = FileUtil.getActivityPath()
                            + Md5Util.md5(activityThemes.get(currentThemeIndex).activityurl) + ".mp3";
                }
                File musicFile = new File(musicPath);
                if (!musicFile.exists()) {
                    FileDownloader.fetchAudio(
                            activityThemes.get(currentThemeIndex).activityurl,
                            themeDownloadCallback);
                }
            }
            selectedActivityIds.clear();

            Logger.info(TAG, "mIsNeedShowActivityLayout "
                    + activityEnabled);
            // The current theme id replaces the list contents only while the activity is enabled,
            // so captures tag at most one theme.
            if (activityEnabled) {
                selectedActivityIds
                        .add(activityThemes.get(currentThemeIndex).id);
            }

            Logger.info(
                    TAG,
                    "mSelectedActivityIsList : "
                            + selectedActivityIds.size());
            Logger.info(TAG, "musicPaht :" + musicPath);
            FaceView.MusicTheme musicTheme = new FaceView.MusicTheme(themeId,
                    activityThemes.get(currentThemeIndex).flag.equals("0"),
                    musicPath, themeItemList);
            Analytics.onEvent(
                    this,
                    "EventTemplate",
                    themeId == 29 ? "spring" : (themeId == 30 ? "flower" : ""
                            + themeId));
            faceView.setTheme(musicTheme);
        }
    }

    /**
     * The naming rule for the cached image is taken from the theme at currentThemeIndex, so
     * callers pass that theme's url. A cache miss returns null, records pendingThemeIndex and
     * starts a download with themeDownloadCallback.
     */
    public Bitmap loadThemeBitmap(String aurl, String id) {
        String md5 = null;
        if (activityThemes.get(currentThemeIndex).id.equals("60000") || activityThemes.get(currentThemeIndex).id.equals("60001")) {
            md5 = aurl;
        } else {
            md5 = Md5Util.md5(aurl);
        }
        Logger.info(TAG, "aurl : " + aurl + ", : md5 : " + md5);
        String imagePath = FileUtil.getActivityPath() + md5;

        Logger.info(TAG, "imagePath : " + imagePath);
        Bitmap themeBitmap = ImageCache.getInstance().loadBitmap(imagePath);
        if (themeBitmap == null) {
            Logger.info(TAG, "download theme");
            pendingThemeIndex = currentThemeIndex;
            FileDownloader.fetchFile(aurl, themeDownloadCallback);
        } else {
            Logger.info(TAG, "theme bitmap is not null");
        }

        return themeBitmap;
    }

    /**
     * Taps and settled selections on the picker both go to setCameraType, which accepts only
     * indices 0 and 1.
     */
    @Override
    public void onItemClicked(int index) {
        Logger.info(TAG, "click picker : " + index);
        setCameraType(index);
    }

    @Override
    public void onItemSelected(int itemIndex) {
        setCameraType(itemIndex);
    }

    /**
     * Indices other than 0 and 1 leave cameraType and the icon unchanged.
     */
    public void setCameraType(int index) {
        if (index == 0) {
            cameraType = 0;
            updateRecordIcon();

        } else if (index == 1) {
            cameraType = 1;
            updateRecordIcon();
        }
    }

    /**
     * Unlike updateRecordButtonImage, this ignores isRecordSupported and also handles photo mode.
     */
    public void updateRecordIcon() {
        if (cameraType == 0) {
            recordButton
                    .setImageResource(R.drawable.btn_record_activity);
        } else if (cameraType == 1) {
            recordButton.setImageResource(R.drawable.btn_take_pic);
        }
    }

    /**
     * Only the activity flash button has on and off icons; with the activity disabled nothing
     * changes.
     */
    public void updateFlashIcon() {
        if (activityEnabled) {
            if (flashOn) {
                flashActivityButton
                        .setImageResource(R.drawable.btn_flash_open_activity);
            } else {
                flashActivityButton
                        .setImageResource(R.drawable.btn_flash_close_activity);
            }
        }
    }

    /**
     * Probes the microphone at 44100 Hz, mono, 16-bit PCM with a 4096-byte buffer, and reads up to
     * 128 samples. A positive count marks audio as available; zero, a negative error code or any
     * exception (for example a denied permission) marks it unavailable. The recorder is released
     * in finally on every path.
     */
    final void checkAudioAvailable() {
        AudioRecord record = null;
        try {

            record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 4096);
            record.startRecording();

            short[] pcmBuffer = new short[128];
            int count = record.read(pcmBuffer, 0, pcmBuffer.length);
            Log.d("audiorecord", "couont is " + count);
            if (count > 0) {
                audioAvailable = true;

            } else {
                audioAvailable = false;
            }
            record.stop();

        } catch (Exception e) {
            Log.d("audiorecord", e.toString());
            audioAvailable = false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * The list shows one extra leading row: getCount is size + 1, row 0 is an invisible spacer,
     * and row p shows materialDataList.get(p - 1). getItemId always returns 0.
     */
    class MaterialAdapter extends BaseAdapter {
        final MainActivity activity = MainActivity.this;

        private MaterialAdapter() {
        }

        @Override
        public int getCount() {
            Logger.debug(TAG,
                    "getCount ret " + materialDataList.size());
            return materialDataList.size() + 1;
        }

        @Override
        public Object getItem(int position) {

            return materialDataList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are reused, so every field is reset on each call: the placeholder icon first, so a
         * reused row does not show the previous bitmap, then the selection look from the selected
         * flag and the delete icon from isDeleteMode and the type. The tag "type_id" is what
         * selectMaterial and ThumbnailCacheRunnable use to find the row.
         */
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Logger.debug(TAG, "getView called with positon " + position);
            if (convertView == null) {
                Logger.debug(TAG, "inflate a new view with position" + position);
                convertView = LayoutInflater.from(MainActivity.this).inflate(
                        R.layout.view_face_material, null);
            }
            if (position > 0) {
                String tag = materialDataList.get(position - 1).materialType + "_"
                        + materialDataList.get(position - 1).id;
                Logger.info(TAG, "view tag is : " + tag);
                convertView.setTag(tag);
            }
            if (position == 0) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                Logger.debug(TAG, "set view visible status");
                CircleImageView iconImageView = (CircleImageView) convertView
                        .findViewById(R.id.civ_material);
                iconImageView.setImageResource(R.drawable.icon_empty);

                ImageView selectView = (ImageView) convertView
                        .findViewById(R.id.iv_selected);
                ImageView deleteView = (ImageView) convertView
                        .findViewById(R.id.iv_delete);
                CircleImageView translucentView = (CircleImageView) convertView
                        .findViewById(R.id.civ_translucent);
                convertView.setVisibility(View.VISIBLE);
                if (1 == position) {
                    Logger.debug("sel",
                            "the selection is "
                                    + materialDataList.get(position - 1).selected);
                }
                if (materialDataList.get(position - 1).selected == 1) {
                    // 说明在选中情况下
                    Logger.debug("sel",
                            String.format("set pos %d as selected", position - 1));
                    selectView.setVisibility(View.VISIBLE);
                    translucentView.setVisibility(View.INVISIBLE);
                    iconImageView.setBorderColor(MainActivity.this
                            .getResources().getColor(
                                    R.color.color_faceu_theme_yellow));
                    iconImageView.setBorderWidth(DensityUtil.dip2px(
                            MainActivity.this, 2));
                } else {
                    Logger.debug("sel", String.format(
                            "set pos %d as not selected", position - 1));
                    selectView.setVisibility(View.INVISIBLE);
                    translucentView.setVisibility(View.VISIBLE);
                    iconImageView.setBorderColor(MainActivity.this
                            .getResources().getColor(R.color.color_faceu_white));
                    iconImageView.setBorderWidth(DensityUtil.dip2px(
                            MainActivity.this, 1));
                }

                if (isDeleteMode) {
                    Logger.info(TAG,
                            " item material  : "
                                    + materialDataList.get(position - 1)
                                            .toString());
                    Logger.info(TAG,
                            " item material type : "
                                    + materialDataList.get(position - 1).materialType);
                    if (materialDataList.get(position - 1).materialType == 0) {
                        ((ImageView) convertView
                                .findViewById(R.id.iv_delete))
                                .setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) convertView
                                .findViewById(R.id.iv_delete))
                                .setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((ImageView) convertView
                            .findViewById(R.id.iv_delete))
                            .setVisibility(View.INVISIBLE);
                }
                // Requests the pts file only when a URL exists, no landmarks are in memory yet and
                // no request is pending; isPtsRequest = 1 marks it pending until a callback or
                // MSG_PTS_DOWNLOADED resets it.
                if (materialDataList != null
                        && materialDataList.size() > 0
                        && materialDataList.get(position - 1).ptsUrl != null
                        && materialDataList.get(position - 1).ptsUrl.length() > 0
                        && (materialDataList.get(position - 1).featurePoint == null || materialDataList
                                .get(position - 1).featurePoint.trim().length() <= 0)
                        && materialDataList.get(position - 1).isPtsRequest != 1) {

                    materialDataList.get(position - 1).isPtsRequest = 1;
                    Logger.info(
                            TAG,
                            "download pts in listview:    feature point : "
                                    + materialDataList.get(position - 1).featurePoint
                                    + " , position is :" + (position - 1));
                    FileDownloader.downloadPtsThird(
                            materialDataList.get(position - 1).ptsUrl,
                            materialDataList.get(position - 1).id, position - 1, new PtsDownloadCallback());
                }
                // 设置小图

                if (MaterialManager
                        .getInstance(getApplicationContext()).getDataList()
                        .get(position - 1).smallMaterialPath != null
                        && MaterialManager
                                .getInstance(getApplicationContext())
                                .getDataList().get(position - 1).smallMaterialPath.length() > 0) {
                    Logger.debug(
                            TAG,
                            "small bitmap alraedy "
                                    + MaterialManager
                                            .getInstance(
                                                    getApplicationContext())
                                            .getDataList().get(position - 1).smallMaterialPath);
                    Bitmap bitmap = ImageCache.getInstance()
                            .getCachedBitmap(
                                    MaterialManager
                                            .getInstance(
                                                    getApplicationContext())
                                            .getDataList().get(position - 1).smallMaterialPath);
                    if (bitmap != null) {
                        Logger.debug(TAG, "small bitmap in memcache");
                        iconImageView.setImageBitmap(bitmap);
                    } else {
                        Logger.debug(TAG, "small bitmap not in memcache");
                        Message msg = workHandler.obtainMessage(
                                MSG_SHOW_MATERIAL, position - 1,
                                MODE_SHOW_MATERIAL);
                        workHandler.sendMessage(msg);
                    }
                } else if (MaterialManager
                        .getInstance(getApplicationContext()).getDataList()
                        .get(position - 1).materialPath != null
                        && MaterialManager
                                .getInstance(getApplicationContext())
                                .getDataList().get(position - 1).materialPath.length() > 0) {
                    Logger.debug(TAG,
                            "without small but has big bitmap in file");
                    Message msg = workHandler
                            .obtainMessage(MSG_SHOW_MATERIAL, position - 1,
                                    MODE_SMALL_SHOW_MATERIAL);
                    workHandler.sendMessage(msg);
                } else {
                    Logger.debug(TAG, "without big and small bitmap");
                    if (materialDataList.get(position - 1).isImageRequest == 0) {
                        materialDataList.get(position - 1).isImageRequest = 1;
                        String path_url = materialDataList.get(position - 1).materialUrl;
                        if (path_url != null) {

                            String id = materialDataList.get(position - 1).id;
                            Logger.debug(TAG, "begin download");
                            FileDownloader.downloadImageSecondary(path_url, id, position - 1, new ImageDownloadCallback());
                        }
                    } else {
                        Logger.debug(TAG, "this material is downloading...");
                        Logger.debug(
                                TAG,
                                "id is : "
                                        + materialDataList.get(position - 1).id
                                        + ", position is : " + (position - 1));
                    }
                }
                // The adapter position is passed as is, so the listener has to subtract 1 to reach
                // the material index.
                deleteView
                        .setOnClickListener(new MaterialItemClickListener(this,
                                position));
            }
            return convertView;
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so messages still queued on
     * the shared looper do not keep a finished activity in memory; each case checks get() for
     * null. Everything here runs on the worker thread.
     */
    static class MainHandler extends Handler {
        WeakReference<MainActivity> mainRef;

        public MainHandler(MainActivity f, Looper looper) {
            super(looper);
            mainRef = new WeakReference<MainActivity>(f);
        }

        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            switch (message.what) {
            // arg1 is the material index and arg2 the landmark source. The image is decoded from
            // materialPath, then from <net path>/<id>.jpg, then from <user path>/<id>.jpg; if all
            // three fail, MSG_IMAGE_FAILED goes to uiHandler and nothing else happens.
            case MSG_FEATURE_POINTS:
                long from, to = 0;
                if (mainRef.get() != null) {
                    int position = message.arg1;
                    int mode = message.arg2;

                    from = System.currentTimeMillis();
                    Logger.info(TAG,
                            "material path : "
                                    + mainRef.get().materialDataList.get(position).materialPath);
                    Bitmap faceBmp = BitmapFactory
                            .decodeFile(mainRef.get().materialDataList.get(position).materialPath);

                    if (faceBmp == null) {
                        faceBmp = BitmapFactory.decodeFile(FileUtil
                                .getNetPath()
                                + File.separator
                                + mainRef.get().materialDataList.get(position).id + ".jpg");
                        if (faceBmp == null) {
                            faceBmp = BitmapFactory
                                    .decodeFile(FileUtil.getUserPath()
                                            + File.separator
                                            + mainRef.get().materialDataList
                                                    .get(position).id + ".jpg");
                        }

                    }

                    if (faceBmp == null) {
                        Logger.info(TAG, "the target image is null");
                        mainRef.get().uiHandler.sendEmptyMessage(MSG_IMAGE_FAILED);
                        break;
                    }
                    FaceData faceData = new FaceData(faceBmp);
                    int config = 0;
                    // methodType, trimmed and parsed as an int, becomes the FaceData config; when
                    // it is empty the config stays 0. A non-numeric value makes parseInt throw.
                    if (mainRef.get().materialDataList.get(position).methodType != null
                            && mainRef.get().materialDataList.get(position).methodType.length() > 0) {
                        Logger.info(
                                TAG,
                                "mem config : "
                                        + mainRef.get().materialDataList
                                                .get(position).methodType.trim());
                        config = Integer
                                .parseInt(mainRef.get().materialDataList
                                        .get(position).methodType.trim());
                        Logger.info(TAG, "mem int config : " + config);
                    }
                    faceData.setConfig(config);

                    Logger.info(TAG, "is here use  changeLandmarkToInt");
                    if (FEATURE_FROM_MEMORY == mode) {
                        Logger.info(
                                TAG,
                                "feature point in mem : "
                                        + mainRef.get().materialDataList
                                                .get(position).featurePoint);
                        faceData.setLandMarks(mainRef
                                .get().parseLandmarks(
                                        mainRef.get().materialDataList
                                                .get(position).featurePoint));
                        Logger.info(
                                TAG,
                                "feature point changed in int  mem : "
                                        + mainRef.get().materialDataList
                                                .get(position).featurePoint);
                    } else if (FEATURE_FROM_DATABASE == mode) {
                        faceData.setLandMarks(mainRef.get().materialDao
                                .getFeaturePoints(mainRef.get().materialDataList
                                        .get(position)));
                        mainRef.get().materialDataList
                                .get(position).featurePoint = mainRef.get()
                                .formatLandmarks(faceData.getLandMarks());
                        Logger.info(
                                TAG,
                                "database config : "
                                        + mainRef.get().materialDataList
                                                .get(position).methodType
                                        + "feature point in db: "
                                        + mainRef.get().materialDataList
                                                .get(position).featurePoint);
                    } else if (FEATURE_CALCULATE == mode) {

                        from = System.currentTimeMillis();
                        boolean isFaceData = FaceChecker.check(faceData);
                        to = System.currentTimeMillis();
                        Logger.info(TAG, "consumer :  " + (to - from));
                        Logger.info(TAG,
                                "facedata width: " + faceData.getWidth()
                                        + "   ;   height : "
                                        + faceData.getHeight());
                        Logger.info(
                                TAG,
                                "mate path : "
                                        + mainRef.get().materialDataList
                                                .get(position).materialPath);
                        Logger.info(TAG, "is facedata : " + isFaceData);
                        if (!isFaceData) {
                            mainRef.get().uiHandler.sendEmptyMessage(MSG_IMAGE_FAILED);
                            break;
                        }
                        mainRef.get().materialDataList
                                .get(position).featurePoint = mainRef.get()
                                .formatLandmarks(faceData.getLandMarks());
                        mainRef.get().materialDao
                                .updateMaterial(mainRef.get().materialDataList
                                        .get(position));
                        to = System.currentTimeMillis();
                        Logger.info(TAG, "calculate time : " + (to - from));

                    }

                    // A material selected during a recording adds its userId to the capture ids,
                    // under the same rules as startRecording: isIqiyiEnabled true, and an id that
                    // is non-empty and not "0".
                    if (mainRef.get().isRecording
                            && MaterialPrefs
                                    .isIqiyiEnabled(mainRef
                                            .get())
                            && !TextUtils
                                    .isEmpty(mainRef.get().materialDataList
                                            .get(position).userId)
                            && !mainRef.get().materialDataList
                                    .get(position).userId.equals("0")) {

                        mainRef.get().isIqiyiActivity = true;
                        activityIdList.add(mainRef.get().materialDataList
                                .get(position).userId);
                    }

                    mainRef.get().faceView.setFaceDataAndName(faceData,
                            mainRef.get().materialDataList.get(position).title);

                    to = System.currentTimeMillis();
                    Logger.info(
                            TAG,
                            "material name : "
                                    + mainRef.get().materialDataList.get(position).title
                                    + "  ,   activity id : "
                                    + mainRef.get().materialDataList.get(position).userId
                                    + "  ,  mIsIQiYiActivity: "
                                    + mainRef.get().isIqiyiActivity
                                    + " ,mem consumer :  " + (to - from));
                }
                break;
            // arg1 is the material index and arg2 the mode. Mode 1 loads the small file into
            // ImageCache so a later getCachedBitmap hits; mode 2 asks MaterialManager to compress
            // the full image to the 60 dp size. Either way the tag and small path then go to
            // ThumbnailCacheRunnable on the UI thread.
            case MSG_SHOW_MATERIAL:

                if (mainRef.get() != null) {
                    int position = message.arg1;
                    int mode = message.arg2;
                    String tag = mainRef.get().materialDataList.get(position).materialType
                            + "_"
                            + mainRef.get().materialDataList.get(position).id;
                    if (MODE_SHOW_MATERIAL == mode) {
                        Logger.info(
                                TAG,
                                "SHOW_MATERIAL_FROM_FILE_MODE_smallMaterialPath"
                                        + mainRef.get().materialDataList
                                                .get(position).smallMaterialPath);
                        ImageCache.getInstance().loadBitmap(
                                mainRef.get().materialDataList
                                        .get(position).smallMaterialPath);
                    } else if (MODE_SMALL_SHOW_MATERIAL == mode) {
                        Logger.info(
                                TAG,
                                "SHOW_MATERIAL_COMPRESS_MODE_"
                                        + mainRef.get().materialDataList
                                                .get(position).smallMaterialPath);
                        String path = mainRef.get().materialDataList
                                .get(position).materialPath;
                        String url = mainRef.get().materialDataList
                                .get(position).materialUrl;
                        MaterialManager.getInstance(
                                MyApplication.getContext()).compressBitmap(
                                        path, THUMB_WIDTH, THUMB_HEIGHT,
                                        position, tag, url);
                    }

                    String the_path = mainRef.get().materialDataList
                            .get(position).smallMaterialPath;

                    Logger.info(TAG, "the_path_from_old" + the_path);

                    mainRef.get().runOnUiThread(new ThumbnailCacheRunnable(
                            this, tag, the_path));
                }
                break;

            // obj carries the downloaded file path. When the file exists, its landmarks are saved
            // through saveLandMark and the pending flag is cleared; when it is missing,
            // isPtsRequest stays at 1 and getView does not request it again.
            case MSG_PTS_DOWNLOADED:
                if (mainRef.get() != null) {
                    int position = message.arg1;
                    String destPtsPath = (String) message.obj;
                    File ptsFile = new File(destPtsPath);
                    if (ptsFile.exists()) {
                        Logger.info(
                                TAG,
                                "MyPtsDownloadCallback onSuccess run in : "
                                        + Thread.currentThread().getName());
                        String materialId = mainRef.get().materialDataList
                                .get(position).id;
                        String ptsName = mainRef.get().materialDataList
                                .get(position).ptsUrl;
                        Logger.info(
                                TAG,
                                "download pts success in listview , id is : "
                                        + materialId + " , position is : "
                                        + position);

                        mainRef.get().materialDao.saveLandMark(ptsFile,
                                materialId, ptsName, destPtsPath, position);
                        mainRef.get().materialDataList
                                .get(position).isPtsRequest = 0;
                    }

                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Success stores the downloaded path as materialPath, clears the pending flag and queues
     * compression into a thumbnail (mode 2). Failure only clears the flag, so the next getView for
     * that row downloads again.
     */
    private class ImageDownloadCallback implements
            FileDownloader.DownloadResultListener {
        @Override
        public void onSuccess2(String id, String ptsPath, String destName, int position) {
            materialDataList.get(position).isImageRequest = 0;
            Logger.debug(TAG, "download in the listView position : "
                    + position + " id:" + id + " picPath " + destName);
            materialDataList.get(position).materialPath = destName;
            Logger.info(TAG, "download pic path is : " + destName);
            Message msg = workHandler.obtainMessage(MSG_SHOW_MATERIAL,
                    position, MODE_SMALL_SHOW_MATERIAL);
            workHandler.sendMessage(msg);
        }

        @Override
        public void onFailure2(int responseCode, String responseString,
                int position) {
            Logger.debug(TAG, "onFail with " + responseString
                    + " , mMaterialDataList size : "
                    + materialDataList.size());
            materialDataList.get(position).isImageRequest = 0;
        }
    }

    /**
     * Success passes the file path to the worker thread in obj; arg2 is 1 and MSG_PTS_DOWNLOADED
     * does not read it. Failure clears the pending flag so the row can request the file again.
     */
    private class PtsDownloadCallback implements
            FileDownloader.DownloadResultListener {

        @Override
        public void onSuccess2(final String id, final String url,
                String destPtsPath, int position) {
            Message msg = workHandler.obtainMessage(MSG_PTS_DOWNLOADED,
                    position, 1, destPtsPath);
            workHandler.sendMessage(msg);
        }

        @Override
        public void onFailure2(int responseCode, String responseString,
                int position) {
            Logger.info(TAG,
                    "download pts failure in listview , error message is : "
                            + responseString);
            materialDataList.get(position).isPtsRequest = 0;
        }
    }
}
