/*
 * Checks that one analytics session survives a failed send and is removed after a successful one.
 * An activity goes through resume, one event and pause, and then StatManager is flushed while no
 * server runs. The single pending file's JSON is checked, FaceServer is started, and SendDataTask
 * runs on the test thread. The server's one stat record and the emptied folder are then checked.
 * assertSession and contains judge the on-disk payload and the received content by the same rule.
 */
package com.baidu.faceu.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.baidu.faceu.stubserver.FaceServer;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * An event and a screen's time go through Analytics into a __send_data_ file; the file is posted to
 * the stats endpoint (the server stand-in) and removed only once the post went through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    @Test
    public void eventAndPageAreKeptUntilTheEndpointTakesThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // assertSession later expects a page entry named Activity, matching the class built above.
        Analytics.onResume(activity);
        Analytics.onEvent(activity, "EventCameraSwitch", "switch");
        Analytics.onPause(activity);

        // No server is listening yet: the send fails and the payload stays on disk.
        StatManager.getInstance().flush();
        File[] pending = pendingFiles(activity);
        assertEquals(1, pending.length);
        assertSession(new String(Files.readAllBytes(pending[0].toPath()), StandardCharsets.UTF_8));

        // If the stubserver.data property is unset, getProperty returns null and the File
        // constructor throws a NullPointerException.
        FaceServer server = new FaceServer(new File(System.getProperty("stubserver.data")), 80, 0);
        server.start();
        try {
            // run() is called directly rather than scheduled, so the send has finished before the
            // server stops and before its records are read.
            new SendDataTask(new DataSender(), activity).run();
        } finally {
            server.stop();
        }
        List<JsonObject> received = server.records("stat");
        assertEquals(1, received.size());
        assertSession(received.get(0).get("content").getAsString());
        assertEquals(0, pendingFiles(activity).length);
    }

    private static File[] pendingFiles(Activity activity) {
        // Only files with the prefix count, so other files in the folder do not change the length
        // checks.
        return activity.getFilesDir().listFiles((dir, name) -> name.startsWith("__send_data_"));
    }

    private static void assertSession(String payload) throws Exception {
        JSONObject session = new JSONObject(payload);
        assertTrue(payload, contains(session.getJSONArray("ev"), "EventCameraSwitch", "switch"));
        assertTrue(payload, contains(session.getJSONArray("p"), "Activity", null));
    }

    private static boolean contains(JSONArray items, String name, String label) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A null label matches any label. For "p", only the name is compared.
            if (name.equals(item.getString("n")) && (label == null || label.equals(item.getString("l")))) {
                return true;
            }
        }
        return false;
    }
}
