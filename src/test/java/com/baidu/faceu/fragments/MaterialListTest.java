package com.baidu.faceu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.faceu.dao.material.LocalMaterialDao;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.stubserver.FaceServer;
import com.baidu.faceu.util.FileUtil;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The material list (FaceListFragment in the PDM host), a new face from the album, and the add
 * screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialListTest {

    private FaceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void startServerAndMakeFolders() throws Exception {
        // started per test: https answers only when the server starts after the test's setup
        server = new FaceServer();
        server.start();
        // FileUtil makes its folders once per process, and each test gets new app folders
        new File(FileUtil.getUserSmallPath()).mkdirs();
        new File(FileUtil.getNetSmallPath()).mkdirs();
        new File(FaceListCameraActivity.SAVE_DIR).mkdirs();
    }

    @Test
    public void labelsAndASearchFillTheListAndAnItemOpensTheAddScreen() throws Exception {
        StartTest.addCameras();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_add_pic).performClick();
        PDMActivity host = Robolectric.buildActivity(PDMActivity.class, next()).setup().get();
        FaceListFragment list = (FaceListFragment) host.getSupportFragmentManager().getFragments().get(0);
        StartTest.waitFor(() -> list.slidingTab.getChildCount() == 3);
        assertEquals("Hot", ((RadioButton) list.slidingTab.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) list.slidingTab.getChildAt(0)).isChecked());
        // the first tab's list loads; a tap while a load runs is dropped
        StartTest.pass(1500);

        list.slidingTab.getChildAt(2).performClick();
        StartTest.waitFor(() -> names(list).startsWith("Wink,Surprise"));
        assertTrue(names(list), names(list).startsWith("Wink,Surprise"));

        list.searchEdit.setText("smile");
        list.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StartTest.waitFor(() -> names(list).startsWith("Smile,"));
        // the server's material first, then the image search's hits
        assertTrue(names(list), names(list).startsWith("Smile,"));
        assertTrue(list.adapter.getItems().get(list.adapter.getItemCount() - 1).isSearch);

        StartTest.pass(100);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceListAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("Smile", ((MaterialStarEntity) add.getSerializableExtra("material_star")).materialname);
    }

    @Test
    public void aFaceFromTheAlbumBecomesAMaterialAndAPictureWithoutOneEndsOnTheTip() throws Exception {
        PDMActivity host = Robolectric.buildActivity(PDMActivity.class,
                PDManager.getIntent(FaceListFragment.class)).setup().get();
        FaceListFragment list = (FaceListFragment) host.getSupportFragmentManager().getFragments().get(0);

        // no face: the tip screen, nothing stored
        FaceListCameraConfirmActivity confirm = pickFromAlbum(host, list, Color.WHITE);
        confirm.findViewById(R.id.face_list_camera_confirm_btn).performClick();
        assertEquals(FaceListCameraTipActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertFalse(confirm.isFinishing());
        StartTest.pass(500);
        int stored = localRows().size();

        // a face: the crop comes back to the list and is queued as a new material
        confirm = pickFromAlbum(host, list, 0xFFE0A080);
        confirm.findViewById(R.id.face_list_camera_confirm_btn).performClick();
        assertTrue(confirm.isFinishing());
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        StartTest.waitFor(() -> localRows().size() > stored);
        assertEquals(stored + 1, localRows().size());
        LocalMaterial added = localRows().get(stored);
        assertEquals("nouser", added.user);
        assertTrue(new File(added.materialPath).isFile());
        assertTrue(new File(added.smallMaterialPath).isFile());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        StartTest.pass(400);
        assertTrue(host.isFinishing());
    }

    @Test
    public void useAsksForLoginThenQueuesTheMaterialAndGoesHomeAndReportShowsItsNotice() throws Exception {
        MaterialStarEntity smile = new MaterialStarEntity();
        smile.materialkey = "star_1.jpg";
        smile.materialurl = "http://img.example/material-pic/star_1.jpg";
        smile.ptsurl = "http://img.example/material-pts/star_1.pts";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceListAddActivity.class)
                .putExtra("material_star", smile);
        FaceListAddActivity add = Robolectric.buildActivity(FaceListAddActivity.class, intent).setup().get();
        add.findViewById(R.id.face_list_add_use).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        SapiAccountManager.getInstance().completeSignIn("alice");
        add.findViewById(R.id.face_list_add_use).performClick();
        StartTest.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        FaceListAddActivity report = Robolectric.buildActivity(FaceListAddActivity.class, intent).setup().get();
        report.findViewById(R.id.face_list_add_report).performClick();
        report.findViewById(R.id.face_lsit_add_checkbox_2).performClick();
        report.findViewById(R.id.face_list_add_submit).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    private static FaceListCameraConfirmActivity pickFromAlbum(PDMActivity host, FaceListFragment list, int colour)
            throws Exception {
        list.titlebar.rightIcon.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_" + colour + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent toConfirm = shadowOf(host).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FaceListCameraConfirmActivity.class, toConfirm).setup().get();
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<LocalMaterial> localRows() {
        return LocalMaterialDao.getInstance(RuntimeEnvironment.getApplication()).getAll();
    }

    private static String names(FaceListFragment list) {
        return list.adapter.getItems().stream().map(m -> m.materialname).collect(Collectors.joining(","));
    }
}
