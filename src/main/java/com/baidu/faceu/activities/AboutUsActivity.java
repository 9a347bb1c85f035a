/*
 * Shows the app's version and closes the screen when the back view is tapped.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.util.AppVersionUtil;

/**
 * About screen: the app's version and the disclaimer; back closes it.
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView versionText = (TextView) findViewById(R.id.text);
        // The text is the str_version string, one space, then the version name from
        // AppVersionUtil.
        versionText.setText(getString(R.string.str_version) + " " + AppVersionUtil.getVersionName(this));
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view has this listener, so every click here closes the screen.
        finish();
    }
}
