/*
 * Shows a camera tips screen whose single button is wired to a listener object holding this
 * activity.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.faceu.R;

public class FaceListCameraTipActivity extends Activity {
    private TextView tipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list_camera_tip);

        tipButton = (TextView) findViewById(R.id.face_list_camera_tip_btn);
        tipButton.setOnClickListener(new TipCloseClickListener(this));
    }
}
