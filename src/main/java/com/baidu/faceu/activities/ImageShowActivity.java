/*
 * Shows one image on its own screen. The image location comes from the EXTRA_IMAGE_URL intent
 * extra and is either fetched through the shared ImageLoader with the default display options or
 * set on the view as a URI. Clicks on the image go to a FinishClickListener built with this
 * activity.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.image.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShowActivity extends Activity {
    public static final String EXTRA_IMAGE_URL = "image_show_url";

    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);

        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);

        imageView = (ImageView) findViewById(R.id.image_show_icon);

        // The prefix test also matches "https" addresses. Any other value, such as a file path or
        // content URI, is parsed and handed to the ImageView directly.
        if (imageUrl.startsWith("http")) {
            ImageLoader.getInstance().displayImage(
                    imageUrl, imageView, DisplayOptions.defaultOptions);
        } else {
            imageView.setImageURI(Uri.parse(imageUrl));
        }

        imageView.setOnClickListener(new FinishClickListener(this));
    }
}
