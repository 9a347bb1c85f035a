package com.baidu.faceu.util;

import android.content.Intent;

public class IntentUtils {

    /**
     * Picks one image from the album.
     */
    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }
}
