/*
 * Drives WelcomeActivity under Robolectric against the FaceServer that ServerTestBase runs, and
 * checks where each splash path leads: a guide image with its button, a stored launch image on the
 * next start, the home tip shown once, an activity list without type "1" records, and refused
 * activity requests. Each test creates the splash through startWelcome, which waits for the
 * preloaded guide.txt and tip.txt before resuming. Time then moves through StartTest.pass and
 * waitFor, and started activities are read one at a time from the application's shadow through
 * next or started. The video play count in MaterialPrefs is set first in each test, and some tests
 * check how the splash changes it.
 */
package com.baidu.faceu.activities;

import static com.baidu.faceu.activities.StartTest.pass;
import static com.baidu.faceu.activities.StartTest.waitFor;
import static com.baidu.faceu.stubserver.ServerTestBase.failNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.launchimg.BDLaunchImageActivity;
import com.baidu.faceu.fragments.FaceListFragment;
import com.baidu.faceu.stubserver.FaceServer;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.MaterialPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The splash jobs from the start against the server stand-in: btn_main, the guide,
 * the launch image and the home tip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest extends ServerTestBase {

    /**
     * The app makes its folders once per process (FileUtil's static block) while each test has new
     * storage, so they are made again here, as a device keeps them.
     */
    @Before
    public void keepDevicesState() {
        // The splash preloads guide.txt and tip.txt into this folder, and startWelcome waits for
        // those files, so the folder has to exist before each test starts.
        new File(FileUtil.getActivityPath()).mkdirs();
    }

    @Test
    public void guideImageFromTheServerLeadsToMainOnceOnItsButton() throws Exception {
        // Starting from 2, the assertions below expect showing the guide to raise the count to
        // exactly 3.
        setPlayCount(2);
        WelcomeActivity welcome = startWelcome();
        // With a server guide up, the splash has started nothing, even after the 2.5 s that
        // startWelcome lets pass.
        assertNull(next());
        ImageView guide = welcome.findViewById(R.id.iv_guide);
        // The image arrives after the view is laid out, so this polls for up to 200 rounds of 50
        // ms until the view has a drawable.
        waitFor(() -> guide.getDrawable() != null);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNotNull(guide.getDrawable());
        waitFor(() -> playCount() == 3);
        assertEquals(3, playCount());
        // Tapping the guide's button must start MainActivity and finish the splash.
        welcome.findViewById(R.id.btn_goto_new_year).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // the guide's 3 s skip timer must not open it again
        pass(3500);
        assertNull(next());
    }

    @Test
    public void storedLaunchImageShowsOnTheNextStartThenMain() throws Exception {
        StartTest.addCameras();
        setPlayCount(3);
        // The first start only fetches and stores the launch image; what it starts is not checked
        // here.
        startWelcome();
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("bd_launchimg", 0);
        // The launch image is kept in the bd_launchimg preferences, and the wait ends once the
        // stored key contains 2002.
        waitFor(() -> stored.getString("launchimg.dictionaryKey", "").contains("2002"));
        assertTrue(stored.getString("launchimg.dictionaryKey", "").contains("2002"));
        // A second splash, built after the image is stored, should start BDLaunchImageActivity
        // once its 2.5 s have passed.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        pass(2500);
        // started skips over any intents that the first splash left queued.
        Intent launch = started(BDLaunchImageActivity.class);
        assertNotNull(launch);
        Activity screen = Robolectric.buildActivity(BDLaunchImageActivity.class, launch).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.launchImage)).getDrawable());
        // The launch screen holds 2.5 s in all: nothing is started after 2 s, and MainActivity is
        // started after another 0.5 s.
        pass(2000);
        assertNull(next());
        pass(500);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // A fresh launch screen checks the other way out, where a tap on its content view opens
        // MainActivity without waiting.
        screen = Robolectric.buildActivity(BDLaunchImageActivity.class, launch).setup().get();
        screen.findViewById(android.R.id.content).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeTipShowsOnceAndEnterOpensTheMaterialList() throws Exception {
        StartTest.addCameras();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // btn_main is tapped right after setup, so the splash's timer plays no part here.
        welcome.findViewById(R.id.btn_main).performClick();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Setting up MainActivity with the intent the splash sent should start HomeTipActivity on
        // this first visit.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent tip = started(HomeTipActivity.class);
        assertNotNull(tip);
        Activity banner = Robolectric.buildActivity(HomeTipActivity.class, tip).setup().get();
        // The enter button must open the material list, an intent whose data is a content URI
        // naming FaceListFragment, and it must finish the tip.
        banner.findViewById(R.id.hometip_btn).performClick();
        Intent list = next();
        assertEquals("content://com.baidu.idl.faceu/" + FaceListFragment.class.getName(), list.getDataString());
        assertTrue(banner.isFinishing());
        // A second tip screen from the same intent checks the close button, which finishes it and
        // starts nothing.
        banner = Robolectric.buildActivity(HomeTipActivity.class, tip).setup().get();
        banner.findViewById(R.id.hometip_close).performClick();
        assertTrue(banner.isFinishing());
        assertNull(next());
        // a later start of the camera home shows no tip again
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertNull(started(HomeTipActivity.class));
    }

    @Test
    public void emptyGuideListGoesStraightToMain() throws Exception {
        // The shared server stops so that a second server can serve a filtered copy on the same
        // ports; the finally block restarts the shared one for later tests.
        server.stop();
        File data = Files.createTempDirectory("noguide").toFile();
        JsonArray kept = new JsonArray();
        // Copies the activity list from the stubserver.data folder, keeping every record whose
        // type is not "1".
        for (JsonElement record : JsonParser.parseString(new String(Files.readAllBytes(
                new File(System.getProperty("stubserver.data"), "activity.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (!"1".equals(record.getAsJsonObject().get("type").getAsString())) {
                kept.add(record);
            }
        }
        Files.write(new File(data, "activity.json").toPath(), kept.toString().getBytes(StandardCharsets.UTF_8));
        // Uses the same ports as the shared server, read from system properties with 80 and 443 as
        // defaults, so the app's requests reach this copy.
        FaceServer noGuide = new FaceServer(data, Integer.getInteger("stubserver.port", 80),
                Integer.getInteger("stubserver.sslport", 443));
        noGuide.start();
        try {
            setPlayCount(0);
            WelcomeActivity welcome = startWelcome();
            // Without those records the splash goes straight to MainActivity, inflates no iv_guide
            // and leaves the play count at 0.
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
            assertNull(welcome.findViewById(R.id.iv_guide));
            assertEquals(0, playCount());
        } finally {
            noGuide.stop();
            server.start();
        }
    }

    @Test
    public void refusedActivityListsStillShowTheBundledGuide() throws Exception {
        // failNext is called once per refusal, so three activity requests are refused.
        for (int i = 0; i < 3; i++) {
            failNext("activity");
        }
        setPlayCount(0);
        // the bundled guide shows, and its button leads on
        startWelcome().findViewById(R.id.btn_goto_new_year).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Creates the splash, lets its preload requests be answered, then resumes it for 2.5 s.
     */
    private static WelcomeActivity startWelcome() throws InterruptedException {
        // Only create runs first; start, resume and visible wait until the preloaded guide.txt and
        // tip.txt exist, so the resumed splash finds the server's lists.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).create();
        File guide = new File(FileUtil.getActivityPath(), "guide.txt");
        File tip = new File(FileUtil.getActivityPath(), "tip.txt");
        waitFor(() -> guide.exists() && tip.exists());
        welcome.start().postCreate(null).resume().visible();
        // Once this returns, the splash's 2.5 s delay is over, so callers check next() for what it
        // started.
        pass(2500);
        return welcome.get();
    }

    private static int playCount() {
        return MaterialPrefs.getVideoPlayCount(RuntimeEnvironment.getApplication());
    }

    /**
     * The count lives in a preferences object opened once per process, so each test sets it; the
     * app applies it from the main thread.
     */
    private static void setPlayCount(int count) throws InterruptedException {
        MaterialPrefs.setVideoPlayCount(RuntimeEnvironment.getApplication(), count);
        // Polls until the stored value reads back: at most 200 rounds of pass(50), which is 10 s
        // of looper time.
        waitFor(() -> playCount() == count);
    }

    /**
     * The next started activity of the given class, skipping others, or null.
     */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the lambda hand its match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes intents off the started queue until one names the wanted class;
            // intents of other classes are consumed and not seen again.
            for (Intent intent = next(); intent != null && found[0] == null; intent = next()) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // Null if nothing matched within waitFor's 200 rounds.
        return found[0];
    }

    private static Intent next() {
        // Removes and returns the oldest started intent, or null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
