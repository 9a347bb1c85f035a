package com.baidu.faceu.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class IntentUtils {

    /**
     * Picks one image from the album.
     */
    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Registers a receiver that only this app's own broadcasts reach: not exported from Android 13
     * on, and before that open only to senders holding the app's signature permission.
     */
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver,
                                               IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter,
                    context.getPackageName() + ".permission.PRIVATE_BROADCAST", null);
        }
    }
}
