/*
 * Drives the camera home end to end. Each test reaches MainActivity through home(), which walks
 * the splash screens, raises the preview surface and waits for three materials. It then feeds
 * synthetic NV21 frames through preview() and checks what FrameRenderer draws, which screen is
 * started next, and the fields the activity exposes. Helpers address the material strip by 1-based
 * position, read started intents through nextScreen(), and add a user face through
 * AddFaceCheckActivity. The static home controller and the FrameRenderer, VideoRecorder and
 * MaterialManager singletons outlive a single call. Tests that record call encoders() before the
 * activity starts.
 */
package com.baidu.faceu.activities;

import static com.baidu.faceu.activities.StartTest.pass;
import static com.baidu.faceu.activities.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.android.toolkit.pdm.PDMActivity;
import com.baidu.faceu.R;
import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.tracking.FrameRenderer;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.MaterialPrefs;
import com.baidu.faceu.util.Md5Util;
import com.baidu.faceu.widget.FaceView;
import com.baidu.faceu.widget.HorizontalPicker;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The camera home (MainActivity) after the splash, on the host's cameras and codecs, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHomeTest extends ServerTestBase {

    /**
     * The ARGB colour the tests expect at points inside the face patch that preview() paints,
     * wherever no material has been drawn over it.
     */
    private static final int FRAME_FACE = 0xFFE0AB90;
    /**
     * A gallery image that AddFaceCheckActivity accepts as a face. addFace() and the test screen's
     * pick result both hand it over as intent data.
     */
    private static final Uri FACE = Uri.fromFile(new File("stubs/server-data/objects/material-pic/star_2.jpg"));
    /**
     * The controller of the last MainActivity that home() built. It is static so that a test can
     * pause and resume that same activity after home() returns.
     */
    private static ActivityController<MainActivity> home;

    @Before
    public void freshMaterialDatabase() throws Exception {
        // the material singleton would keep the database of an earlier test
        Field instance = MaterialManager.class.getDeclaredField("instance");
        // The field is reached by reflection, and this lets reflection write it whatever its
        // declared access.
        instance.setAccessible(true);
        // The receiver is null because the field is static; the value is null so that the next
        // getInstance call starts from an empty singleton.
        instance.set(null, null);
        // FileUtil makes its folders once a process
        for (String dir : new String[]{FileUtil.getUserPath(), FileUtil.getUserSmallPath(), FileUtil.getNetPath(),
                FileUtil.getNetSmallPath(), FileUtil.getActivityPath()}) {
            // mkdirs returns false for a folder that already exists, and that result is ignored,
            // so running this before every test is harmless.
            new File(dir).mkdirs();
        }
    }

    @Test
    public void livePreviewDrawsTheSelectedMaterialsFaceOverTheTrackedFace() throws Exception {
        MainActivity main = home();
        assertEquals("Smile", main.materialDataList.get(main.lastSelectPosition).title);
        // Up to 250 frames are sent. Sending stops once the rendered pixel at (240,300), inside
        // the face patch, no longer has the camera's face colour, which means a material has been
        // drawn there.
        Bitmap shown = preview(main.faceView, 250, () -> FrameRenderer.getInstance().getCurrentBitmap() != null
                && FrameRenderer.getInstance().getCurrentBitmap().getPixel(240, 300) != FRAME_FACE);
        // The face patch spans x 180–419 and y 140–339. (240,300) lies in its lower part and
        // (240,160) near its top, while (20,20) lies in the background outside the patch.
        assertNotEquals(FRAME_FACE, shown.getPixel(240, 300));
        // only over the tracked face: its top and the frame around stay the camera's
        assertEquals(FRAME_FACE, shown.getPixel(240, 160));
        assertEquals(0xFF333333, shown.getPixel(20, 20));
    }

    @Test
    public void stripSelectsDeselectsAndDeletesALocalFace() throws Exception {
        MainActivity main = home();
        // Thumbnails load asynchronously. Waiting for the last of the three to become a
        // BitmapDrawable lets the first be checked directly.
        waitFor(() -> thumb(main, 3) instanceof BitmapDrawable);
        assertTrue(thumb(main, 1) instanceof BitmapDrawable);
        // Positions are 1-based: position 2 is materialDataList index 1.
        tap(main, 2);
        assertEquals(View.VISIBLE, main.tipLayout.getVisibility());
        assertEquals("Wink", main.materialDataList.get(main.lastSelectPosition).title);
        assertEquals(View.VISIBLE, row(main, 2).findViewById(R.id.iv_selected).getVisibility());
        // Tapping the selected row again clears the selection, which leaves lastSelectPosition at
        // -1.
        tap(main, 2);
        assertEquals(-1, main.lastSelectPosition);

        // the user's own face comes first; Smile is chosen, then the face is deleted
        MaterialData face = addFace(main);
        // Once the user's face is at index 0, Smile has moved to position 2, which is what the
        // next tap selects.
        assertEquals(face, main.materialDataList.get(0));
        tap(main, 2);
        // The long press puts the strip into delete mode. The click on row 1's badge opens the
        // confirmation dialog.
        deleteMode(main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        pass(300);
        assertFalse(main.materialDataList.contains(face));
        // The face must be gone from the database as well, not only from the in-memory list.
        for (MaterialData row : MaterialManager.getInstance(main).loadLocalMaterialsFromDb()) {
            assertNotEquals(face.id, row.id);
        }
        assertEquals("Smile", main.materialDataList.get(main.lastSelectPosition).title);
        for (int p = 1; p <= 3; p++) {
            // only Smile, now first, shows the check mark
            assertEquals(p == 1, row(main, p).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        }
        // List position 1 matches materialDataList index 0, the same offset that row() and tap()
        // use.
        assertEquals("Smile", ((MaterialData) main.materialListView.getItemAtPosition(1)).title);
    }

    @Test
    public void photoGoesToTheSavePageWithItsExif() throws Exception {
        MainActivity main = home();
        // Waiting for the first rendered bitmap makes sure the capture has a frame to save.
        preview(main.faceView, 250, () -> FrameRenderer.getInstance().getCurrentBitmap() != null);
        main.findViewById(R.id.take_pic).performClick();
        Intent saved = nextScreen();
        assertEquals(SaveAndReleaseActivity.class.getName(), screen(saved));
        assertFalse(saved.getBooleanExtra("intent_is_video", true));
        // The extra keys are spelled exactly as the app writes them.
        assertEquals("1", saved.getStringExtra("intent_share_imagge_material_id"));
        // the front camera is in use
        assertEquals("1", saved.getStringExtra("intent_video_camera_mode"));
        String path = saved.getStringExtra("intent_share_imagge_path");
        // The saved file must carry EXIF metadata whose model tag is the device's Build.MODEL.
        assertEquals(android.os.Build.MODEL, new ExifInterface(path).getAttribute(ExifInterface.TAG_MODEL));
    }

    @Test
    public void videoStopsAtItsLimitAndGoesToTheSavePage() throws Exception {
        encoders();
        MainActivity main = home();
        preview(main.faceView, 250, () -> FrameRenderer.getInstance().getCurrentBitmap() != null);
        // With the picker at item 0, the camera button starts a video recording instead of taking
        // a photo.
        main.findViewById(R.id.iv_camera_button).performClick();
        assertEquals(View.VISIBLE, main.recordProgressBar.getVisibility());
        // a stop under 3 s is refused with a notice
        main.findViewById(R.id.iv_camera_button).performClick();
        assertEquals(main.getString(R.string.str_record_time_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isRecording);
        // Frames keep coming, up to 400, until the recording stops itself at its limit.
        preview(main.faceView, 400, () -> !main.isRecording);
        assertTrue(main.recordProgressBar.getProgress() == 0);
        Intent saved = nextScreen();
        assertEquals(SaveAndReleaseActivity.class.getName(), screen(saved));
        assertTrue(saved.getBooleanExtra("intent_is_video", false));
        assertEquals("1", saved.getStringExtra("intent_video_camera_mode"));
        // The duration extra is a string in seconds, and the recording lasted at least the 3 s
        // minimum.
        assertTrue(Integer.parseInt(saved.getStringExtra("intent_video_duration")) >= 3);
        assertTrue(new File(saved.getStringExtra("intent_share_video_path")).length() > 0);
        assertTrue(new File(saved.getStringExtra("intent_thumbnail_path")).length() > 0);
        // the next recording counts its full time again, from 0 (its 1 s restart guard reads the wall clock)
        Thread.sleep(1000);
        main.findViewById(R.id.iv_camera_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isRecording);
        assertEquals(0, main.recordProgressBar.getProgress());
        // stopped after its 3 s minimum (wall clock), it is saved as well
        long started = System.currentTimeMillis();
        // The 3100 ms threshold is 100 ms past the 3 s minimum, a margin so that the stop is not
        // refused as too short.
        preview(main.faceView, 400, () -> System.currentTimeMillis() - started > 3100);
        main.findViewById(R.id.iv_camera_button).performClick();
        assertFalse(main.isRecording);
        assertEquals(SaveAndReleaseActivity.class.getName(), screen(nextScreen()));
    }

    @Test
    public void modesSwitchPhotoAndVideoCameraAndFlash() throws Exception {
        MainActivity main = home();
        // Theme mode is switched off first because the picker swipe is on the mode control strip,
        // not on the face view.
        themeMode(main, false);
        HorizontalPicker picker = (HorizontalPicker) main.findViewById(R.id.hp_picker);
        // A swipe of -150 px moves the picker from video (0) to photo (1). The swipe of +150
        // further on moves it back.
        swipe(main, main.findViewById(R.id.rl_control), -150);
        assertEquals(1, picker.getSelectedItem());
        preview(main.faceView, 250, () -> FrameRenderer.getInstance().getCurrentBitmap() != null);
        main.findViewById(R.id.iv_camera_button).performClick();
        // In photo mode the same camera button leads to the save page with a picture.
        assertFalse(nextScreen().getBooleanExtra("intent_is_video", true));
        swipe(main, main.findViewById(R.id.rl_control), 150);
        assertEquals(0, picker.getSelectedItem());

        // Without the flash feature reported, the flash button would have nothing to drive.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The home starts on the front camera (mode 1), so one switch brings the back camera, mode
        // 0.
        main.findViewById(R.id.iv_switch).performClick();
        assertEquals(0, main.faceView.getCameraMode());
        main.findViewById(R.id.iv_flash).performClick();
        waitFor(() -> main.flashOn);
        // The flash is read back from camera 0's parameters to check that torch mode actually
        // reached the camera.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.open(0).getParameters().getFlashMode());
        // in theme mode its own flash button works, and delete mode turns it off
        themeMode(main, true);
        View flash = main.findViewById(R.id.iv_flash_activity);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        waitFor(() -> !main.flashOn);
        // A user face is added because row 1 must hold it for deleteMode() to long-press it.
        addFace(main);
        deleteMode(main);
        assertFalse(flash.isClickable());
    }

    @Test
    public void themeModeCyclesTheServersThemesWithTheirMusic() throws Exception {
        encoders();
        MainActivity main = home();
        themeMode(main, true);
        // The server's first theme, with id 29, is shown as soon as theme mode turns on.
        assertEquals(29, ((FaceView.MusicTheme) main.faceView.getTheme()).themeId);
        // Swiping left by 100 px across the face view moves to the next theme, id 30.
        swipe(main, main.faceView, -100);
        // Downloaded theme files are named by the MD5 of their URL. Music keeps an .mp3 suffix and
        // the image has none.
        String image = FileUtil.getActivityPath() + Md5Util.md5("http://img.example/activity/theme_30.png");
        String music = FileUtil.getActivityPath() + Md5Util.md5("http://img.example/activity/theme_30.mp3") + ".mp3";
        // The wait covers both downloads and the decoding of the first element's bitmap, since
        // these finish asynchronously.
        waitFor(() -> new File(image).exists() && new File(music).exists()
                && ((FaceView.MusicTheme) main.faceView.getTheme()).elements.get(0).bitmap != null);
        FaceView.MusicTheme theme = (FaceView.MusicTheme) main.faceView.getTheme();
        assertEquals(30, theme.themeId);
        assertEquals(music, theme.musicPath);
        assertTrue(theme.elements.get(0).bitmap != null);
        assertEquals(Collections.singletonList("30"), MainActivity.selectedActivityIds);
        // the music toggle shows while recording and is remembered
        main.findViewById(R.id.iv_camera_button).performClick();
        View toggle = main.findViewById(R.id.iv_play_music_activity);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        pass(300);
        // The preference is read after the first click and compared after the second. This shows
        // that each click flips it, whatever its starting value.
        boolean audio = MaterialPrefs.isAudioEnabled(main);
        toggle.performClick();
        pass(300);
        assertEquals(!audio, MaterialPrefs.isAudioEnabled(main));
        // back stops a recording of 3 s and more
        long start = Calendar.getInstance().getTimeInMillis();
        // Waiting more than 3000 ms measured by Calendar puts the recording past its minimum, so
        // back stops it instead of refusing.
        preview(main.faceView, 100, () -> Calendar.getInstance().getTimeInMillis() - start > 3000);
        main.onBackPressed();
        assertFalse(main.isRecording);
        // Back during a recording only stops it; the home stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void navigationOpensScreensAndBackFollowsItsOrder() throws Exception {
        encoders();
        MainActivity main = home();
        main.findViewById(R.id.iv_personal_center).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), screen(nextScreen()));
        main.findViewById(R.id.tv_show_square).performClick();
        Intent square = nextScreen();
        assertEquals(PDMActivity.class.getName(), screen(square));
        // The square and the add-picture buttons both open PDMActivity and tell the fragment apart
        // only by the intent's data suffix.
        assertTrue(square.getData().toString().endsWith(".FaceShowFragment"));
        main.findViewById(R.id.iv_add_pic).performClick();
        assertTrue(nextScreen().getData().toString().endsWith(".FaceListFragment"));

        addFace(main);
        // Clicking the delete badge opens a dialog, which the first back press dismisses.
        deleteMode(main).performClick();
        main.onBackPressed();
        // Back closes in a fixed order: the dialog first, then delete mode, and only then the
        // activity.
        assertFalse(main.shareDialog.isShowing());
        assertTrue(main.isDeleteMode);
        main.onBackPressed();
        assertFalse(main.isDeleteMode);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void testScreenDrivesTheFaceView() throws Exception {
        // The cameras and encoders are set up before WelcomeActivity starts, because this test
        // leaves from the splash's test button instead of going through home().
        StartTest.addCameras();
        encoders();
        Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.btn_test).performClick();
        FaceViewTestActivity test = (FaceViewTestActivity) open(nextScreen());
        surfaceUp(test.faceView);
        test.findViewById(R.id.btn_switch).performClick();
        assertEquals(0, test.faceView.getCameraMode());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        test.findViewById(R.id.btn_flash).performClick();
        waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(CameraManager.open(0).getParameters().getFlashMode()));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.open(0).getParameters().getFlashMode());

        preview(test.faceView, 250, () -> FrameRenderer.getInstance().getCurrentBitmap() != null);
        // createOutputFile(1) is asked only for its folder, which is where pictures land.
        // createOutputFile(2) below gives the movies folder.
        File pictures = VideoRecorder.createOutputFile(1).getParentFile();
        test.findViewById(R.id.btn_take_picture).performClick();
        waitFor(() -> pictures.list().length > 0);
        assertTrue(pictures.list().length > 0);
        File movies = VideoRecorder.createOutputFile(2).getParentFile();
        test.findViewById(R.id.btn_record).performClick();
        // While recording, the record button shows "stop". The next click ends the recording.
        assertEquals("stop", ((android.widget.Button) test.findViewById(R.id.btn_record)).getText());
        // The condition never holds, so exactly 10 frames of one second are recorded.
        preview(test.faceView, 10, () -> false);
        test.findViewById(R.id.btn_record).performClick();
        waitFor(() -> movies.listFiles().length > 0 && movies.listFiles()[0].length() > 0);
        assertTrue(movies.listFiles()[0].length() > 0);

        test.findViewById(R.id.btn_add_face).performClick();
        // The add-face button starts a pick for a result. The test answers it with FACE as if a
        // gallery item had been chosen.
        Intent pick = shadowOf(test).getNextStartedActivityForResult().intent;
        shadowOf(test).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FACE));
        Intent check = nextScreen();
        assertEquals(FACE, check.getData());
        AddFaceCheckActivity checker = (AddFaceCheckActivity) open(check);
        waitFor(checker::isFinishing);
        // The checker's result reports that a face was found in the chosen image.
        assertTrue(shadowOf(checker).getResultIntent().getBooleanExtra("face_detect", false));
    }

    @Test
    public void logoutResetsTheSelectionToTheFirstFace() throws Exception {
        // Signing in first gives the later logout a session to end.
        SapiAccountManager.getInstance().completeSignIn("tester");
        MainActivity main = home();
        // Position 3 selects index 2, so the reset back to index 0 is visible.
        tap(main, 3);
        // Pausing and resuming the home around the logout lets it pick up the logout on resume.
        home.pause();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        home.resume();
        assertEquals(0, main.lastSelectPosition);
        // The selected flags are 1 for the chosen face and 0 for the rest, so index 2 loses the
        // flag it got from the tap.
        assertEquals(1, main.materialDataList.get(0).selected);
        assertEquals(0, main.materialDataList.get(2).selected);
        // the server's faces keep their names after logout
        assertNotNull(main.materialDataList.get(0).title);
    }

    /**
     * From the splash to the camera home, with the preview surface up.
     */
    static MainActivity home() throws Exception {
        StartTest.addCameras();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each round first lets the splash's delayed work start the next screen.
        pass(2500);
        // Each started screen is built in turn. When nothing new started, the current screen's
        // btn_goto_new_year is clicked to move on. The loop ends only once a MainActivity has been
        // built.
        while (!(screen instanceof MainActivity)) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(screen(next))) {
                // Only the MainActivity is built through the controller that is kept in home, so
                // later tests can pause and resume it.
                home = Robolectric.buildActivity(MainActivity.class, next).setup();
                screen = home.get();
            } else if (next != null) {
                screen = open(next);
            } else {
                screen.findViewById(R.id.btn_goto_new_year).performClick();
            }
            pass(2500);
        }
        // the home tip it opened
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        surfaceUp(((MainActivity) screen).faceView);
        MainActivity main = (MainActivity) screen;
        // The strip holds three server materials. Tests index it by those positions, so they must
        // all be loaded first.
        waitFor(() -> main.materialDataList.size() == 3);
        return main;
    }

    private static void surfaceUp(FaceView faceView) {
        // The FaceView's first child is its SurfaceView. Its fake holder never creates a surface
        // by itself.
        SurfaceHolder holder = shadowOf((SurfaceView) faceView.getChildAt(0)).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that registers or removes
        // callbacks during surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(
                shadowOf((SurfaceView) faceView.getChildAt(0)).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Hands the camera a face frame every 100 ms, as many as given or until the condition holds;
     * returns what the surface got last.
     */
    private static Bitmap preview(FaceView faceView, int frames, BooleanSupplier until) throws Exception {
        // A 640x480 NV21 frame has 307200 luma bytes followed by 153600 interleaved chroma bytes,
        // 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 60);
        // A chroma value of 128 in both channels leaves the background without colour.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        // The face patch covers rows 140–339 and columns 180–419, with a brighter luma in that
        // area.
        for (int y = 140; y < 340; y++) {
            Arrays.fill(nv21, y * 640 + 180, y * 640 + 420, (byte) 174);
            // Chroma is subsampled two by two, so only even rows write: luma row y uses chroma row
            // y/2. For y = 140 this starts at 307200 + 70*640 + 180.
            for (int x = 180; y % 2 == 0 && x < 420; x += 2) {
                // NV21 stores each chroma pair as V then U, so V goes at even x and U at x+1.
                nv21[640 * 480 + y / 2 * 640 + x] = (byte) 153;
                nv21[640 * 480 + y / 2 * 640 + x + 1] = (byte) 108;
            }
        }
        // The condition is checked before every frame. One that already holds sends no frame and
        // returns the current bitmap, which may be null.
        for (int i = 0; i < frames && !until.getAsBoolean(); i++) {
            // The frame goes to whichever camera the FaceView is using, so a camera switch also
            // changes which shadow camera gets frames.
            shadowOf(CameraManager.open(faceView.getCameraMode())).invokePreviewCallback(nv21);
            pass(100);
        }
        return FrameRenderer.getInstance().getCurrentBitmap();
    }

    private static View row(MainActivity main, int position) {
        MaterialData material = main.materialDataList.get(position - 1);
        // Rows are found by their view tag, materialType_id, not by child index, so a scrolled or
        // recycled list still yields the right row.
        return main.materialListView.findViewWithTag(material.materialType + "_" + material.id);
    }

    private static Object thumb(MainActivity main, int position) {
        return ((ImageView) row(main, position).findViewById(R.id.civ_material)).getDrawable();
    }

    private static void tap(MainActivity main, int position) throws Exception {
        // The list position is 1-based like row(), and the item id of 0 is not used by the lookup
        // here.
        main.materialListView.performItemClick(row(main, position), position, 0);
        // The pause lets the click's posted work and any thumbnail loading run before the test
        // checks state.
        pass(300);
    }

    /**
     * A long press on the first face; returns its delete badge.
     */
    private static View deleteMode(MainActivity main) {
        // The long-click listener is called directly with row 1, which is where addFace() puts the
        // user's face.
        main.materialListView.getOnItemLongClickListener().onItemLongClick(main.materialListView,
                row(main, 1), 1, 0);
        assertTrue(main.isDeleteMode);
        // Row 1 is looked up again after the long press, so the badge comes from the row as it now
        // stands.
        return row(main, 1).findViewById(R.id.iv_delete);
    }

    private static void themeMode(MainActivity main, boolean on) {
        // A non-null theme means theme mode is on. The switch is clicked only when the state
        // differs, so calling this twice with the same value changes nothing.
        if ((main.faceView.getTheme() != null) != on) {
            main.findViewById(R.id.switch_activity).performClick();
        }
    }

    private static void swipe(MainActivity main, View view, int dx) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0, so the press is at x 300 and the move and release at 300+dx, all
            // at y 20. For dx = -150 the finger travels from 300 to 150.
            main.onTouch(view, MotionEvent.obtain(0, 0, action, action == 0 ? 300 : 300 + dx, 20, 0));
        }
    }

    /**
     * The next screen started, past the home itself (which the splash's screens start late).
     */
    private static Intent nextScreen() throws Exception {
        // A one-element array lets the lambdas store the intent they pulled.
        Intent[] next = new Intent[1];
        BooleanSupplier found = () -> next[0] != null && !MainActivity.class.getName().equals(screen(next[0]));
        // Up to three waitFor rounds are tried. Each one discards MainActivity intents until
        // another screen appears, so the result may still be a MainActivity intent or null if none
        // does.
        for (int i = 0; i < 3 && !found.getAsBoolean(); i++) {
            waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && found.getAsBoolean());
        }
        return next[0];
    }

    private static String screen(Intent intent) {
        // The screen is resolved through the package manager, so implicit intents yield a class
        // name as well.
        return intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
    }

    private static Activity open(Intent intent) throws Exception {
        // The resolved class must be an Activity in the test classpath, and it is run through
        // setup(), so it is created, started and resumed.
        return Robolectric.buildActivity(Class.forName(screen(intent)).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * A face from the gallery, checked by AddFaceCheckActivity and handed back to the home.
     */
    private static MaterialData addFace(MainActivity main) throws Exception {
        AddFaceCheckActivity check = (AddFaceCheckActivity) open(new Intent(main, AddFaceCheckActivity.class).setData(FACE));
        // The checker detects the face asynchronously and finishes once it has its result.
        waitFor(check::isFinishing);
        Intent result = shadowOf(check).getResultIntent();
        // The result is passed on with request code 2 and RESULT_OK, as the home expects for a
        // checked face.
        main.onActivityResult(2, Activity.RESULT_OK, result);
        pass(300);
        // The returned MaterialData is the one the checker put under "data"; the tests compare it
        // with the home's list.
        return (MaterialData) result.getParcelableExtra("data");
    }

    /**
     * Host encoders that turn each frame into a short sample (the app read no codecs at its start).
     */
    private static void encoders() {
        // The codec list is reset, so only these two encoders are offered.
        ShadowMediaCodecList.reset();
        // The formats are a 480x480 H.264 video format and a mono 44.1 kHz AAC audio format,
        // matching prepare(480, 480) below.
        MediaFormat[] formats = {MediaFormat.createVideoFormat("video/avc", 480, 480),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)};
        String[] names = {"OMX.google.h264.encoder", "OMX.google.aac.encoder"};
        for (int i = 0; i < 2; i++) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(names[i]).setIsEncoder(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(formats[i]).setIsEncoder(true).setColorFormats(i == 0
                                    ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar} : null)
                            .build()).build());
            // The video input buffer holds one 480x480 YUV420 frame, 345600 bytes. The audio
            // buffer holds 4096 bytes, and each output buffer holds 64.
            ShadowMediaCodec.addEncoder(names[i], new ShadowMediaCodec.CodecConfig(i == 0 ? 480 * 480 * 3 / 2 : 4096,
                    64, (in, out) -> {
                        // Each non-empty input yields four fixed bytes, which is enough for the
                        // saved files to be non-empty.
                        if (in.hasRemaining()) {
                            out.put(new byte[]{1, 2, 3, 4});
                        }
                    }));
        }
        VideoRecorder.getInstance().prepare(480, 480);
    }
}
