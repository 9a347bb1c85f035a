/*
 * Walks the launcher path a user takes, building each screen that WelcomeActivity or its
 * successors start until MainActivity is reached. It then checks that the home holds the server's
 * materials, that the splash preloaded its three lists, and that the material request carried the
 * client's fields. It also holds the static helpers the other tests import: addCameras registers
 * two shadow cameras, pass and waitFor advance the main looper while giving worker threads real
 * time, show idles and pictures a screen, and assertReceiversPrivate checks receiver flags.
 */
package com.baidu.faceu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The start: MyApplication and the launcher WelcomeActivity from the manifest, against the server
 * stand-in and the host's cameras, from the splash to the camera home as a user goes. It prints
 * each screen it reaches and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTestBase {

    @Test
    public void splashLeadsToTheCameraHomeWithTheServersMaterials() throws Exception {
        addCameras();
        // A copy-on-write list, so bodies added from whatever thread queues a request can be read
        // here without locking.
        List<String> bodies = new CopyOnWriteArrayList<String>();
        MyApplication.getVolleyQueue().addRequestEventListener((request, event) -> {
            try {
                // Only requests that have a body are recorded when they are queued. getBody can
                // throw AuthFailureError, which the listener cannot pass on, so it is rethrown
                // unchecked.
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getBody() != null) {
                    bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
                }
            } catch (AuthFailureError e) {
                throw new IllegalStateException(e);
            }
        });
        Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // the splash waits 2.5 s, then goes on by itself
        pass(2000);
        // peek leaves the queue alone, so the loop below still gets the first started intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        pass(500);
        // At most five hops. Each round either builds the started activity from its intent or,
        // with nothing started, taps the guide button on the current screen, then lets 2.5 s pass.
        for (int step = 0; step < 5 && !(screen instanceof MainActivity); step++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = show(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get());
            } else {
                // the guide is up: the user taps its button
                screen.findViewById(R.id.btn_goto_new_year).performClick();
            }
            pass(2500);
        }
        // The cast fails if five hops did not reach MainActivity.
        MainActivity main = (MainActivity) screen;
        // Materials arrive after the home is up, so this polls for the title Smile before taking
        // the picture.
        waitFor(() -> hasServerMaterial(main));
        show(main);
        assertTrue(hasServerMaterial(main));
        assertTrue(main.materialListView.getChildCount() > 1);
        // the splash preloaded the guide, tip and theme lists, and asked with the client's fields
        for (String list : new String[] {"guide.txt", "tip.txt", "theme.txt"}) {
            assertTrue(list, new File(FileUtil.getActivityPath(), list).exists());
        }
        // get() throws if no recorded body has act=selcondWithHead, which fails the test.
        String materials = bodies.stream().filter(b -> b.contains("act=selcondWithHead")).findFirst().get();
        assertTrue(materials, materials.contains("client=android") && materials.contains("wversion=")
                && materials.contains("wchannel="));
    }

    private static boolean hasServerMaterial(MainActivity main) {
        // True once any loaded material has the title Smile.
        for (MaterialData material : main.materialDataList) {
            if ("Smile".equals(material.title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers two cameras in ShadowCamera: a back camera at id 0 with orientation 90, and a
     * front camera at id 1 with orientation 270.
     */
    public static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Lets the app's worker threads and the main looper run for the given time.
     */
    public static void pass(long ms) throws InterruptedException {
        // Each round sleeps 20 ms of real time for worker threads and moves the main looper 50 ms.
        // ms is rounded up to whole rounds, so pass(2500) runs 50 rounds and pass(30) runs one.
        for (long done = 0; done < ms; done += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Each receiver the app has registered takes only the app's own broadcasts.
     */
    public static void assertReceiversPrivate() {
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The receiver's text names a failing receiver in the message, and its flags must
            // equal RECEIVER_NOT_EXPORTED exactly.
            assertEquals(receiver.broadcastReceiver.toString(), Context.RECEIVER_NOT_EXPORTED, receiver.flags);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 200 rounds of pass(50), which is 10 s of looper time, so callers
        // assert the condition afterwards to fail on a timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pass(50);
        }
    }

    /**
     * Prints the screen's name and saves a picture of it under target/screens/.
     */
    public static Activity show(Activity screen) throws Exception {
        // Runs pending main-thread work first, so the layout is finished before the size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // A decor view that is not laid out has zero size, which createBitmap does not accept, so
        // such a screen is only printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The file is named after the class, so a later screen of the same class overwrites
            // the earlier picture.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return screen;
    }
}
