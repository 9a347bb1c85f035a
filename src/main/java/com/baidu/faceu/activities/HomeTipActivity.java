/*
 * Shows a home tip whose background image comes from the entity passed under "selhometips", with
 * close and action buttons wired to listener objects holding this activity. showTip starts a
 * request through ActivityHomeTipsApi with a HomeTipCallback. startTip opens this screen for a
 * given entity and then stores a preference value under "prefs_key_tip".
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.ActivitySelhometipsEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.data.repo.ActivityHomeTipsApi;
import com.baidu.faceu.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeTipActivity extends Activity {
    private ActivitySelhometipsEntity tipEntity;

    private ImageView backgroundView;
    private ImageView closeView;
    private Button actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hometip);
        tipEntity = (ActivitySelhometipsEntity) getIntent().getSerializableExtra("selhometips");

        backgroundView = (ImageView) findViewById(R.id.hometip_bg);
        closeView = (ImageView) findViewById(R.id.hometip_close);
        actionButton = (Button) findViewById(R.id.hometip_btn);

        closeView.setOnClickListener(new BannerCloseClickListener(this));
        actionButton.setOnClickListener(new BannerEnterClickListener(this));

        // A missing entity or an empty image URL leaves the background as the layout defines it.
        if (tipEntity != null && !TextUtils.isEmpty(tipEntity.tipsimageurl)) {
            ImageLoader.getInstance().displayImage(tipEntity.tipsimageurl, backgroundView,
                    DisplayOptions.defaultOptions);
        }
    }

    public static void showTip(Context context) {
        ActivityHomeTipsApi apiHelper = new ActivityHomeTipsApi(context);
        apiHelper.get(new HomeTipCallback(context));
    }

    /**
     * startActivity only queues the launch, so the preference is written before the tip screen
     * appears.
     */
    static void startTip(Context context, ActivitySelhometipsEntity selhometips) {
        Intent intent = new Intent(context, HomeTipActivity.class);
        intent.putExtra("selhometips", selhometips);
        context.startActivity(intent);
        PrefsHelper.putValue(context, "prefs_key_tip", (Object) "prefs_key_tip");
    }
}
