package com.baidu.faceu.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.faceu.activities.StartTest;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.material.ExcellentMaterialDao;
import com.baidu.faceu.dao.material.LocalMaterialDao;
import com.baidu.faceu.dao.model.ExcellentMaterial;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.material.MaterialDeleter;
import com.baidu.faceu.material.MaterialUploader;
import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.FileUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Material sync through MaterialManager against the server stand-in: the catalogue lands in
 * SQLite with its files, and a user's new face is uploaded and later deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialSyncTest extends ServerTestBase {

    @Test
    public void catalogueLandsWithItsFilesAndAUsersFaceIsUploadedThenDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // FileUtil makes its folders once per process, and each test gets new app folders
        new File(FileUtil.getUserSmallPath()).mkdirs();
        new File(FileUtil.getNetSmallPath()).mkdirs();
        // the manager and its DAOs live as long as the process: start from an empty database,
        // with no sync left running by an earlier test
        ExcellentMaterialDao.getInstance(app).deleteAll();
        LocalMaterialDao.getInstance(app).deleteAll();
        MaterialManager manager = MaterialManager.getInstance(app);
        manager.setSyncing(false);
        // a refused fetch ends the sync, so the next one runs
        failNext("materialstar");
        manager.syncMaterials();
        StartTest.pass(1000);
        // as the splash does: the database's list, then the server's
        manager.loadMaterialsAsync();
        StartTest.waitFor(() -> stars(app) == 3);
        for (ExcellentMaterial star : ExcellentMaterialDao.getInstance(app).queryAll()) {
            assertTrue(star.id, new File(star.materialPath).isFile());
            assertTrue(new File(star.smallMaterialPath).isFile());
            assertTrue(star.pts.trim().split(" ").length > 100);
        }

        // nothing changed on the server: the empty fetch must not leave the sync stuck
        manager.syncMaterials();
        StartTest.pass(1000);

        String uid = SapiAccountManager.getInstance().completeSignIn("carol").uid;
        failNext("material");
        manager.syncMaterials();
        StartTest.pass(1000);
        Bitmap face = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFE0A080);
        File picture = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            face.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        LocalMaterial local = new LocalMaterial();
        local.materialPath = picture.getPath();
        MaterialUploader.getInstance().queueUpload(app, local, false, new FaceListAddActivity.EmptyMaterialCallback());
        StartTest.waitFor(() -> serverMaterials(uid).size() == 1);
        JsonObject uploaded = serverMaterials(uid).get(0);
        assertEquals(local.materialKey, uploaded.get("materialkey").getAsString());
        assertTrue(server.object(java.net.URI.create(uploaded.get("materialurl").getAsString()).getPath()) != null);
        StartTest.waitFor(() -> LocalMaterialDao.getInstance(app).getById(local.id).isUpload);
        assertEquals(uploaded.get("id").getAsString(), LocalMaterialDao.getInstance(app).getById(local.id).serverId);

        // the user deletes it: marked, then deleted on the server
        MaterialData shown = null;
        for (MaterialData data : manager.getDataList()) {
            shown = local.id.equals(data.id) ? data : shown;
        }
        assertEquals(1, MaterialDeleter.getInstance().deleteMaterial(shown));
        StartTest.waitFor(() -> "4".equals(serverMaterials(uid).get(0).get("status").getAsString()));
        assertEquals("4", serverMaterials(uid).get(0).get("status").getAsString());
        StartTest.waitFor(() -> LocalMaterialDao.getInstance(app).getById(local.id) == null);
        assertEquals(null, LocalMaterialDao.getInstance(app).getById(local.id));
    }

    private static int stars(Context app) {
        int done = 0;
        for (ExcellentMaterial star : ExcellentMaterialDao.getInstance(app).queryAll()) {
            done += star.smallMaterialPath != null && star.pts != null && star.pts.length() > 0 ? 1 : 0;
        }
        return done;
    }

    private List<JsonObject> serverMaterials(String uid) {
        List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
        for (JsonObject material : server.records("material")) {
            if (uid.equals(material.get("user").getAsString())) {
                mine.add(material);
            }
        }
        return mine;
    }
}

