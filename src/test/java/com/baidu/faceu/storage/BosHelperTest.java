package com.baidu.faceu.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.faceu.stubserver.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A picture uploaded through BosHelper (signed PUT to the object storage) is served back by the
 * server stand-in under the URL the callback gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BosHelperTest extends ServerTestBase {

    @Test
    public void uploadedPictureIsServedBackUnderItsUrl() throws Exception {
        byte[] picture = "picture bytes".getBytes("UTF-8");
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), picture);
        final AtomicReference<String> url = new AtomicReference<String>();
        BosHelper.uploadUgcPic("key42", file, new UploadCallback() {
            @Override
            public void onSuccess(String objectUrl, String key) {
                url.set(objectUrl);
            }

            @Override
            public void onFailure(Exception error) {
                url.set("failed: " + error);
            }
        });
        for (int i = 0; i < 500 && url.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no upload result", url.get());

        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url.get()).openStream()) {
            in.transferTo(served);
        }
        assertArrayEquals(picture, served.toByteArray());
    }
}
