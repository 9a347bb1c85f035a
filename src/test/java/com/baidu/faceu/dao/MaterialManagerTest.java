/*
 * Checks MaterialManager's local paths against SQLite. Three local materials and one excellent
 * material are saved, then loadAllMaterials is read back for a logged-out user. The test checks
 * the order of the list, the paths, the activity id that reappears as userId, and the feature
 * points parsed from pts. Deleting one local row must return 1 and drop that row from the next
 * load. The local helper gives every local row the same status and activityId and derives its
 * paths from the id.
 */
package com.baidu.faceu.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.ExcellentMaterial;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Material rows go through MaterialManager and its DAOs into the app's SQLite schema.
 * MaterialManager's local paths take their Context as an argument, so a plain Application hosts
 * them (MyApplication's static context is not needed on these paths).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialManagerTest {

    @Test
    public void savedMaterialsAreReadBackForTheUserAndDeleted() {
        MaterialManager manager = MaterialManager.getInstance(RuntimeEnvironment.getApplication());

        LocalMaterial first = local("user_1", "nouser", false);
        LocalMaterial second = local("user_2", "nouser", false);
        // This row has user "u1" and is already uploaded. It is absent from the expected list, so
        // a logged-out load leaves it out.
        LocalMaterial othersUploaded = local("user_3", "u1", true);
        manager.saveLocalMaterials(Arrays.asList(first, second, othersUploaded));

        ExcellentMaterial star = new ExcellentMaterial();
        star.id = "100";
        star.materialType = "1";
        // getFeaturePoints turns "4.7 5 6" into 4, 5, 6, so 4.7 becomes 4.
        star.pts = "4.7 5 6";
        star.smallMaterialPath = "/net/small/100_s.jpg";
        star.activityId = "9";
        manager.saveExcellentMaterials(Collections.singletonList(star));

        // Logged out, the strip shows the materials added without an account, then the stars.
        List<MaterialData> shown = manager.loadAllMaterials();
        // The two local rows come back in the reverse of their save order, user_2 then user_1, and
        // the star comes after them.
        assertEquals(Arrays.asList("user_2", "user_1", "100"), ids(shown));
        MaterialData shownSecond = shown.get(0);
        assertEquals("/user/user_2.jpg", shownSecond.materialPath);
        assertEquals("/user/small/user_2_s.jpg", shownSecond.smallMaterialPath);
        // userId carries the row's activityId, "7" for local rows here and "9" for the star below.
        assertEquals("7", shownSecond.userId);
        MaterialData shownStar = shown.get(2);
        assertEquals("/net/small/100_s.jpg", shownStar.smallMaterialPath);
        assertEquals("9", shownStar.userId);
        // copyOf compares only the first three points, whatever the array's length; a shorter
        // array would be padded with zeros and fail.
        assertArrayEquals(new int[] {4, 5, 6}, Arrays.copyOf(manager.getFeaturePoints(shownStar), 3));

        // The return value is the number of rows deleted.
        assertEquals(1, manager.deleteLocalMaterial(first));
        assertEquals(Arrays.asList("user_2", "100"), ids(manager.loadAllMaterials()));
    }

    /**
     * Paths are derived from the id: user_2 gives /user/user_2.jpg and /user/small/user_2_s.jpg,
     * which the asserts above check.
     */
    private static LocalMaterial local(String id, String user, boolean uploaded) {
        LocalMaterial material = new LocalMaterial();
        material.id = id;
        material.user = user;
        material.isUpload = uploaded;
        material.status = "0";
        material.materialPath = "/user/" + id + ".jpg";
        material.smallMaterialPath = "/user/small/" + id + "_s.jpg";
        material.activityId = "7";
        return material;
    }

    private static List<String> ids(List<MaterialData> materials) {
        List<String> ids = new ArrayList<String>();
        for (MaterialData material : materials) {
            ids.add(material.id);
        }
        return ids;
    }
}
