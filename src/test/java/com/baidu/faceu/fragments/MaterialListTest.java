/*
 * Drives the material list screens against ServerTestBase's server. Before each test, makeFolders
 * recreates the folders and empties the local material table. The first test opens the list from
 * the main screen and then goes through its tabs, a search and an item tap. The second swaps in
 * the JpegCamera shadow and sends an album picture and a camera shot through the confirm screen.
 * The third covers the add screen's save, use and report buttons before and after sign-in. Because
 * Robolectric records started activities instead of launching them, each next screen is built by
 * hand from the recorded intent, and results are passed back with receiveResult.
 */
package com.baidu.faceu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.toolkit.pdm.PDMActivity;
import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.activities.FaceListCameraActivity;
import com.baidu.faceu.activities.FaceListCameraConfirmActivity;
import com.baidu.faceu.activities.FaceListCameraTipActivity;
import com.baidu.faceu.activities.MainActivity;
import com.baidu.faceu.activities.StartTest;
import com.baidu.faceu.activities.login.LoginActivity;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.material.LocalMaterialDao;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.FileUtil;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The material list (FaceListFragment in the PDM host), a new face from the camera or the album,
 * and the add screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialListTest extends ServerTestBase {

    /**
     * Runs before each test, so every test starts with its folders present and no local rows.
     */
    @Before
    public void makeFolders() throws Exception {
        // FileUtil makes its folders once per process, and each test gets new app folders
        new File(FileUtil.getUserSmallPath()).mkdirs();
        new File(FileUtil.getNetSmallPath()).mkdirs();
        // The camera screen's save folder is made for the same per-process reason as the FileUtil
        // folders.
        new File(FaceListCameraActivity.SAVE_DIR).mkdirs();
        // the database lives as long as the process, and a new material's id is the second it was
        // added in: an earlier test's material could hold the id of this test's first one
        LocalMaterialDao.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
    }

    @Test
    public void labelsAndASearchFillTheListAndAnItemOpensTheAddScreen() throws Exception {
        StartTest.addCameras();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap starts the list's host through the application. next() reads that intent so the
        // host can be built from it.
        main.findViewById(R.id.iv_add_pic).performClick();
        PDMActivity host = Robolectric.buildActivity(PDMActivity.class, next()).setup().get();
        // The host's first fragment must be the FaceListFragment, or this cast throws.
        FaceListFragment list = (FaceListFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The tabs fill in asynchronously, so the test polls until three radio buttons exist.
        StartTest.waitFor(() -> list.slidingTab.getChildCount() == 3);
        assertEquals("Hot", ((RadioButton) list.slidingTab.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) list.slidingTab.getChildAt(0)).isChecked());
        // the first tab's list loads; a tap while a load runs is dropped
        StartTest.pass(1500);
        // Hot lists label 1's materials: the tab's name, sent as a keyword, narrows nothing
        assertEquals("Smile,Wink", names(list));

        // The third tab, at index 2, is selected. The assert below repeats the wait's condition
        // with the list as its message, so a timeout shows what was listed.
        list.slidingTab.getChildAt(2).performClick();
        StartTest.waitFor(() -> names(list).startsWith("Wink,Surprise"));
        assertTrue(names(list), names(list).startsWith("Wink,Surprise"));

        list.searchEdit.setText("smile");
        // Only an ACTION_DOWN Enter key is dispatched, and that is enough to start the search.
        list.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The wait needs both parts because the server's results and the image search's hits can
        // arrive separately: first item Smile, and last item a search hit.
        StartTest.waitFor(() -> names(list).startsWith("Smile,")
                && list.adapter.getItems().get(list.adapter.getItemCount() - 1).isSearch);
        // the server's material first, then the image search's hits
        assertTrue(names(list), names(list).startsWith("Smile,"));
        assertTrue(list.adapter.getItems().get(list.adapter.getItemCount() - 1).isSearch);

        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // which would make the click throw; the short pass gives the list time.
        StartTest.pass(100);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceListAddActivity.class.getName(), add.getComponent().getClassName());
        // The add screen gets the tapped entity under the "material_star" extra, the same key
        // addScreen uses.
        assertEquals("Smile", ((MaterialStarEntity) add.getSerializableExtra("material_star")).materialname);
    }

    /**
     * JpegCamera replaces Camera's shadow for this test only, so takePicture delivers a chosen
     * JPEG.
     */
    @Test
    @Config(shadows = MaterialListTest.JpegCamera.class)
    public void aPictureWithoutAFaceEndsOnTheTipAndAShotFaceBecomesAMaterial() throws Exception {
        StartTest.addCameras();
        // Unlike the first test, the host is built straight from PDManager's intent for the list
        // fragment.
        PDMActivity host = Robolectric.buildActivity(PDMActivity.class,
                PDManager.getIntent(FaceListFragment.class)).setup().get();
        FaceListFragment list = (FaceListFragment) host.getSupportFragmentManager().getFragments().get(0);

        // no face in the album's picture: the tip screen, nothing stored
        list.titlebar.rightIcon.performClick();
        // click walks the dialog's whole view tree for the TextView with this label, the album
        // entry.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        // The recorded request intent is kept because receiveResult needs it to route the result
        // back to the host.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        // An all-white 480 by 320 JPEG gives the picture no face.
        Files.write(file.toPath(), jpeg(Color.WHITE));
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The host starts the confirm screen for a result, and it is built here from that
        // request's intent.
        FaceListCameraConfirmActivity confirm = Robolectric.buildActivity(FaceListCameraConfirmActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        confirm.findViewById(R.id.face_list_camera_confirm_btn).performClick();
        assertEquals(FaceListCameraTipActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The confirm screen stays open while the tip screen shows.
        assertFalse(confirm.isFinishing());
        // Storing would happen asynchronously, so the test waits before checking that no row
        // appeared.
        StartTest.pass(500);
        assertEquals(0, localRows().size());

        // a face from the camera: the shot is turned upright, saved, confirmed and queued
        list.titlebar.rightIcon.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        Intent toCamera = shadowOf(host).getNextStartedActivityForResult().intent;
        FaceListCameraActivity camera = Robolectric.buildActivity(FaceListCameraActivity.class, toCamera).setup().get();
        SurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.face_list_camera_surface))
                .getFakeSurfaceHolder();
        // The surface callbacks are called by hand with the shadow's fake holder, size 600 by 800,
        // before the shutter is pressed.
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, 0, 600, 800);
        // The static picture must be set before the click, because the shadow's takePicture hands
        // over whatever it holds.
        JpegCamera.picture = jpeg(0xFFE0A080);
        camera.findViewById(R.id.face_list_camera_btn).performClick();
        Intent toConfirm = shadowOf(camera).getNextStartedActivityForResult().intent;
        Bitmap shot = BitmapFactory.decodeFile(toConfirm.getStringExtra("image_uri"));
        // The 480 by 320 landscape picture comes back 320 by 480, with width and height swapped.
        assertEquals(320, shot.getWidth());
        assertEquals(480, shot.getHeight());
        confirm = Robolectric.buildActivity(FaceListCameraConfirmActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.face_list_camera_confirm_btn).performClick();
        // Results travel back one step at a time, from confirm to camera and then from camera to
        // host, each using the previous screen's result code and intent.
        shadowOf(camera).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(host).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The wait only needs some row; the assert then requires exactly one.
        StartTest.waitFor(() -> localRows().size() > 0);
        assertEquals(1, localRows().size());
        // No one is signed in here, so the row is stored under "nouser".
        assertStored(localRows().get(0), "nouser");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The host closes a short time after the toast.
        StartTest.pass(400);
        assertTrue(host.isFinishing());
    }

    @Test
    public void saveAndUseAskForLoginThenQueueTheMaterialUseSelectsItAtHomeAndReportShowsItsNotice()
            throws Exception {
        FaceListAddActivity add = addScreen(1, "Smile");
        StartTest.assertReceiversPrivate();
        // Signed out, save and use both start LoginActivity and leave the add screen open.
        add.findViewById(R.id.face_list_add_save).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        add.findViewById(R.id.face_list_add_use).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertFalse(add.isFinishing());

        // signed in, save queues the material and closes the screen
        SapiAccountManager.getInstance().completeSignIn("alice");
        String uid = SapiAccountManager.getInstance().getSession().uid;
        add.findViewById(R.id.face_list_add_save).performClick();
        assertTrue(add.isFinishing());
        // addScreen(1, ...) gives the material key star_1.jpg, which finds its row. The row is
        // written asynchronously.
        StartTest.waitFor(() -> row("star_1.jpg") != null);
        assertStored(row("star_1.jpg"), uid);

        // use queues it too, then goes home, where it is the selected material (a new material's
        // id is the second of the clock it was added in: the user takes a moment)
        Thread.sleep(1000);
        FaceListAddActivity use = addScreen(2, "Wink");
        use.findViewById(R.id.face_list_add_use).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        StartTest.waitFor(() -> shadowOf(use).peekNextStartedActivity() != null);
        Intent home = shadowOf(use).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(use.isFinishing());
        assertStored(row("star_2.jpg"), uid);
        StartTest.addCameras();
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Only materials with selected equal to 1 are kept. The one just used, Wink, must be the
        // only one.
        List<String> selected = MaterialManager.getInstance(RuntimeEnvironment.getApplication()).getDataList()
                .stream().filter(m -> m.selected == 1).map(m -> m.title).collect(Collectors.toList());
        assertEquals("[Wink]", selected.toString());

        FaceListAddActivity report = addScreen(1, "Smile");
        report.findViewById(R.id.face_list_add_report).performClick();
        // A reason checkbox is ticked before submit, and success ends with the toast checked
        // below.
        report.findViewById(R.id.face_lsit_add_checkbox_2).performClick();
        report.findViewById(R.id.face_list_add_submit).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The add screen for the server's material star_N, once its picture shows.
     */
    private static FaceListAddActivity addScreen(int star, String name) throws Exception {
        // The star number sets the material key and the picture and pts URLs; for example, 2 gives
        // star_2.jpg.
        MaterialStarEntity material = new MaterialStarEntity();
        material.materialname = name;
        material.materialkey = "star_" + star + ".jpg";
        material.materialurl = "http://img.example/material-pic/star_" + star + ".jpg";
        material.ptsurl = "http://img.example/material-pts/star_" + star + ".pts";
        FaceListAddActivity add = Robolectric.buildActivity(FaceListAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceListAddActivity.class)
                        .putExtra("material_star", material)).setup().get();
        // The screen is returned only once its image view has a drawable, so callers start with
        // the picture shown.
        StartTest.waitFor(() -> ((ImageView) add.findViewById(R.id.face_list_add_image)).getDrawable() != null);
        return add;
    }

    private static LocalMaterial row(String key) {
        List<LocalMaterial> rows = localRows().stream().filter(r -> key.equals(r.materialKey)).collect(Collectors.toList());
        // Returns the first row with the key, or null so a waitFor can keep polling.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Checks the owner and that both the picture file and the small picture file exist on disk.
     */
    private static void assertStored(LocalMaterial row, String user) {
        assertEquals(user, row.user);
        assertTrue(new File(row.materialPath).isFile());
        assertTrue(new File(row.smallMaterialPath).isFile());
    }

    /**
     * A landscape picture as the camera takes it (480 x 320), filled with the given colour.
     */
    private static byte[] jpeg(int colour) {
        // 480 by 320 is wider than tall, which is why the camera test expects 320 by 480 after
        // turning.
        Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * The host camera, handing takePicture's JPEG callback a picture.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The field is static because the shadow instance is created by Robolectric, and the test
         * sets it before the shutter click.
         */
        static byte[] picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored. Only the JPEG callback runs, and it gets
            // a null camera.
            jpeg.onPictureTaken(picture, null);
        }
    }

    /**
     * The walk is depth-first and clicks every TextView that matches, not only the first.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Reads the next intent recorded on the application's shadow and removes it from that queue.
     */
    private static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<LocalMaterial> localRows() {
        // Returns every local row, for all users.
        return LocalMaterialDao.getInstance(RuntimeEnvironment.getApplication()).getAll();
    }

    private static String names(FaceListFragment list) {
        // Joins the list's names with commas, for example "Smile,Wink", so the tests can compare
        // order as one string.
        return list.adapter.getItems().stream().map(m -> m.materialname).collect(Collectors.joining(","));
    }
}
