/*
 * Shows a launch image for 2.5 seconds, then opens MainActivity and closes itself. onCreate asks
 * BDLaunchImageManager for an image id whose time window contains now and, if there is one,
 * decodes its stored file into the view; otherwise the layout's own content stays. A delayed
 * runnable armed in onResume and cancelled in onPause, and a tap anywhere on the content, both
 * lead to dismissSplash.
 */
package com.baidu.faceu.activities.launchimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.MainActivity;
import com.baidu.faceu.util.Logger;

import java.text.ParseException;

public class BDLaunchImageActivity extends Activity {
	
	private static final String KEY_GUIDE_ACTIVITY = "BDVipGuideActivity";
	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	private ImageView splashImage;

    /**
     * Milliseconds; the countdown restarts in full each time the activity resumes, because onPause
     * drops the pending runnable.
     */
    private static final long SPLASH_DURATION = 2500;
    private Handler mHandler;
    private Runnable mRunnable;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_launch_image);

        BDLaunchImageManager lManager = BDLaunchImageManager.getInstance();
        splashImage = (ImageView)findViewById(R.id.launchImage);

        String launchImgId = null;
        // load image
        try {
            // A parse failure is only logged; the id stays null and no image is set.
            launchImgId = lManager.showWhichLaunchImg(getApplicationContext());
        } catch (ParseException e) {
            Logger.error(getClass().getSimpleName(), "exception");
        }

        if (launchImgId != null) {
            // getLaunchImg returns null when the id does not resolve to a readable file inside the
            // image folder, which leaves the view without an image.
            splashImage.setImageBitmap(lManager.getLaunchImg(getApplicationContext(), launchImgId));
            splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
            splashImage.getParent().requestLayout();
        }

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                dismissSplash();
            }
        };
        //点击启动页后进入主界面
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissSplash();
            }
        });
	}

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(mRunnable, SPLASH_DURATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Shared exit path for the timer and the tap; finish removes the splash so Back from
     * MainActivity does not return to it.
     */
    final void dismissSplash() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
