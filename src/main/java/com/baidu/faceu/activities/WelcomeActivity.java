/*
 * Splash screen that starts material, guide and theme loading in onCreate. startRunnable is posted
 * 2500 ms after each resume and removed on pause. startMain picks one of three destinations: a
 * launch-image activity when the launch manager picks a key; a guide fragment when an activity is
 * online with guides and fewer than three plays are recorded; otherwise MainActivity. Two buttons
 * jump straight to MainActivity or to the face test screen.
 */
package com.baidu.faceu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.launchimg.BDLaunchImageActivity;
import com.baidu.faceu.activities.launchimg.BDLaunchImageManager;
import com.baidu.faceu.activities.launchimg.BDLaunchImageUpdateService;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.fragments.WelcomeGuideFragment;
import com.baidu.faceu.request.QueryActivityGuideResponse;
import com.baidu.faceu.request.manager.GuideManager;
import com.baidu.faceu.request.manager.SpringThemeManager;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WelcomeActivity extends FragmentActivity implements View.OnClickListener {
    final static String TAG = WelcomeActivity.class.getSimpleName();
    // views of this activity
    private Button mainButton;
    private Button testButton;
    private WelcomeGuideFragment guideFragment;
    private List<QueryActivityGuideResponse.GuideList> guideList;
    private boolean isActivityOnline;
    private Handler handler;
    private boolean guideShown = false;
    /**
     * Read from MaterialPrefs in checkGuide, then incremented and saved back in showGuide; the
     * stored count limits how many times the guide is shown.
     */
    private int videoPlayCount = 0;
    // for data loading
    MaterialManager.SyncListener syncListener = new WelcomeDataCallback(this);
    private Runnable startRunnable;
    
    public WelcomeActivity() {
        super();
        // Built once in the constructor, so the instance posted in onResume is the same one that
        // removeCallbacks in onPause matches and removes.
        startRunnable = new WelcomeStartRunnable(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init activity
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_welcome);
        initViews();
        preloadData();
        bindListeners();
    }

    /** init views*/
    private void initViews() {
        mainButton = (Button) findViewById(R.id.btn_main);
        testButton = (Button) findViewById(R.id.btn_test);
    }
    
    private void addGuideFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        guideFragment = new WelcomeGuideFragment();
        transaction.replace(R.id.rl_content, guideFragment);
        transaction.commit();
    }
    
    /** preload datas*/
    private void preloadData() {
        // Starts as an empty list; checkGuide replaces it with GuideManager's list, which may be
        // null.
        guideList = new ArrayList<QueryActivityGuideResponse.GuideList>();
        MaterialManager.getInstance(MyApplication.getContext()).loadMaterialsAsync();
        // setDataReady(true) is called right after the asynchronous load starts, not when the load
        // finishes.
        MaterialManager.getInstance(MyApplication.getContext()).setDataReady(true);

        // Local guide data is requested before the network fetch; checkGuide later reads whatever
        // list GuideManager returns at that time.
        GuideManager.getInstance().getWelcomeGuideFromLocal();
        GuideManager.getInstance().getWelcomeGuide();
        
        // checkGuide later reads getIsActivityOnline from this same manager.
        SpringThemeManager.getInstance().getSpringStatus();
        // get theme from local
        SpringThemeManager.getInstance().getThemeFromLocal();
        SpringThemeManager.getInstance().getSpringTheme();
    }

    /** bind listeners for views*/
    private void bindListeners() {
        mainButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        // Each resume restarts the full 2500 ms wait. onPause removes the pending post, so leaving
        // early, including through finish() from a button, prevents a second hand-off.
        handler.postDelayed(startRunnable, 2500);
    }
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(startRunnable);
        Analytics.onPause(this);
    }

    /** check whether should show guide page
     *  and show guide in special occasions
     * */
    public void checkGuide() {
        videoPlayCount = MaterialPrefs.getVideoPlayCount(getApplicationContext());
        Logger.info(TAG, "mVedioPlayCount : " + videoPlayCount);
        // Example: a stored count of 2 still shows the guide and saves 3; on the next launch 3 >=
        // 3 skips straight to main.
        if(videoPlayCount >= 3) {
            // skip guide activity
            gotoMain();
        } else {
            guideList = GuideManager.getInstance().getGuideList();
            isActivityOnline = SpringThemeManager.getInstance().getIsActivityOnline();
            // The guide needs both an online activity and a non-empty guide list; every other case
            // goes to main.
            if(isActivityOnline) {
                if(guideList != null && guideList.size() > 0) {
                    showGuide();
                } else {
                    // skip guide activity
                    gotoMain();
                }
            }
            else {
                // skip guide activity
                gotoMain();
            }
        }
    }
    
    
    /** show guide
     *  and count the play
     *  */
    public void showGuide() {
        // The guide fragment replaces rl_content. This method neither finishes the activity nor
        // opens MainActivity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        guideFragment = new WelcomeGuideFragment();
        transaction.replace(R.id.rl_content, guideFragment);
        transaction.commit();
        
        // Cumulative playback times
        videoPlayCount++;
        Logger.info(TAG, "mVedioPlayCount : " + videoPlayCount);
        MaterialPrefs.setVideoPlayCount(this, videoPlayCount);
    }
    
    /**
     * the 2.5 s hand-off: the launch image when one is due, else the guide check
     * */
    final void startMain() {
        // When a launch image is picked, this launch skips the guide check and the play count.
        if (needShowLaunchImg()) {
            startActivity(new Intent(this, BDLaunchImageActivity.class));
            finish();
        } else {
            checkGuide();
        }
    }

    /**
     * go to main activity
     * */
    final void gotoMain() {
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /** check given data
     *  and determin show launch or not
     * */
    private boolean needShowLaunchImg() {
        long timeStart = Calendar.getInstance().getTimeInMillis();
        Logger.info(TAG, "needShowLaunchImg");
        String pickedKey = null;

        // get content
        BDLaunchImageManager manager = BDLaunchImageManager.getInstance();
        try {
            // A ParseException leaves pickedKey null, which is treated as no launch image.
            pickedKey = manager.showWhichLaunchImg(getApplicationContext());
        } catch (ParseException e) {
            Logger.debug(this.getClass().getSimpleName(), "exception");
        }
        // download launch page data
        BDLaunchImageUpdateService updateInfo = BDLaunchImageUpdateService.getInstance();
        Logger.info(TAG, "needShowLaunchImg, download launch img info success");
        // The update service is started on every call, whether or not a key was picked.
        updateInfo.startUpdate(MyApplication.getContext());

        Logger.info(TAG, "needShowLaunchImg,pickedKey :" + pickedKey);
        long timeEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "the time for needShowLaunchImg is " + (timeEnd - timeStart));
        return pickedKey != null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The test button opens FaceViewTestActivity and finishes; the pause that follows
            // cancels the timed hand-off.
            case R.id.btn_test:
                startActivity(new Intent(this, FaceViewTestActivity.class));
                finish();
                break;
            case R.id.btn_main:
                // Materials are loaded again before leaving, in addition to the load started in
                // preloadData.
                MaterialManager.getInstance(MyApplication.getContext()).loadMaterialsAsync();
                gotoMain();
                break;
            default:
                break;
        }
    }

}
