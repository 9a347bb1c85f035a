/*
 * Covers the settings, feedback and update screens, and the connectivity-triggered material sync,
 * against the test server that ServerTestBase provides. Most screens are opened as a user would
 * reach them: a PersonalCenterActivity item is clicked and the started intent is built. The update
 * cases replace the shared server with a FaceServer over a temporary update.json for the time a
 * MainActivity needs to show its dialog. The download case steps the main looper one task at a
 * time to see each progress notification. Cache files are written to the public pictures and
 * movies folders so that settings has something to measure.
 */
package com.baidu.faceu.activities;

import static com.baidu.faceu.activities.StartTest.pass;
import static com.baidu.faceu.activities.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.faceu.R;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.stubserver.FaceServer;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.AppState;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

/**
 * Settings (cache, about, logout), feedback, the update check and the network change, from the
 * screens that open them, against the server stand-in and the sign-in and update stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

    @Test
    public void settingsMeasuresAndClearsTheCacheAndOpensAbout() throws Exception {
        // 4,000,000 plus 6,000,000 bytes gives a 10,000,000-byte cache across the two folders.
        File pictures = cacheFile(Environment.DIRECTORY_PICTURES, 4000000);
        File movies = cacheFile(Environment.DIRECTORY_MOVIES, 6000000);
        SettingActivity settings = openFromPersonalCenter(R.id.rl_setting, SettingActivity.class);
        // The cache size is computed asynchronously, and the label shows the calculating text
        // until the result arrives.
        waitFor(() -> !settings.getString(R.string.str_calculating).equals(settings.cacheSizeText.getText().toString()));
        // 10,000,000 bytes read "10.00 MB": a full cache, so the clean button stays on
        assertEquals("10.00 MB", settings.cacheSizeText.getText().toString());
        assertTrue(settings.cleanButton.isClickable());

        settings.cleanButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The toast confirms that the clear finished, after which both files must be gone.
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pictures.exists() || movies.exists());
        assertEquals("0 B", settings.cacheSizeText.getText().toString());
        assertFalse(settings.cleanButton.isClickable());

        // an empty cache, measured afresh, leaves the clean button off
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "0 B".equals(again.cacheSizeText.getText().toString()));
        assertFalse(again.cleanButton.isClickable());

        again.findViewById(R.id.rl_about_us).performClick();
        // The about screen is built from the intent that settings started.
        Activity about = build(shadowOf(again).getNextStartedActivity());
        // The expected label is the version text the about screen shows.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAndTellsTheCameraHome() throws Exception {
        // A signed-in session gives logout something to end.
        SapiAccountManager.getInstance().completeSignIn("hal");
        SettingActivity settings = openFromPersonalCenter(R.id.rl_setting, SettingActivity.class);
        // A material added by hand to the manager's list shows that logout clears the list that
        // MaterialManager holds.
        MaterialData own = new MaterialData();
        own.id = "own";
        MaterialManager.getInstance(settings).getDataList().add(own);

        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertNull(SapiAccountManager.getInstance().getSession("uid"));
        assertFalse(MaterialManager.getInstance(settings).getDataList().contains(own));
        // AppState.isLogout is the flag the camera home reads after a logout.
        assertTrue(AppState.isLogout);
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndKeptByTheServer() throws Exception {
        UserFeedBackActivity feedback = openFromPersonalCenter(R.id.rl_user_feed_back, UserFeedBackActivity.class);
        // Submitting with an empty form must be refused with a toast, before anything is sent.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.str_devices_can_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("The flash stays on");
        ((EditText) feedback.findViewById(R.id.et_phone_email)).setText("13812345678");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.str_receive_feedback), ShadowToast.getTextOfLatestToast());
        // Exactly one record means the refused empty submit sent nothing.
        List<JsonObject> feeds = server.records("feed");
        assertEquals(1, feeds.size());
        JsonObject feed = feeds.get(0);
        assertEquals("The flash stays on", feed.get("content").getAsString());
        assertEquals("13812345678", feed.get("phone").getAsString());
    }

    @Test
    public void newerVersionShowsTheChangelogAndDownloadsWithProgress() throws Exception {
        StartTest.addCameras();
        // Starting the camera home triggers the update check. The server's version record is newer
        // here, so an optional dialog appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster face tracking and new materials.", shadowOf(dialog).getMessage().toString());
        // The cancel button is shown because this update is not forced.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // run the download's broadcasts one by one to catch the notification while it is up
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int notified = -1;
        // The loop runs at most 1000 rounds. It ends only after a FINISH broadcast has been seen
        // and the looper is idle.
        for (int i = 0; i < 1000 && (finished() == null || !looper.isIdle()); i++) {
            if (looper.isIdle()) {
                // When idle, a short real sleep lets the background download post its next task.
                Thread.sleep(10);
            } else {
                // One task runs at a time, so progress is read from every notification shown in
                // between, before a later task replaces or removes it.
                looper.runOneTask();
                for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                    notified = shadowOf(shown).getProgress();
                    // Each notification's content intent must be built as an immutable
                    // PendingIntent.
                    assertTrue(shadowOf(shown.contentIntent).isImmutable());
                }
            }
        }
        // The last dialog shown is the download progress dialog, whose buttons are checked next.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals("后台下载", progress.getButton(ProgressDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消下载", progress.getButton(ProgressDialog.BUTTON_NEGATIVE).getText().toString());
        StartTest.assertReceiversPrivate();
        // The last progress read from a notification is 100.
        assertEquals(100, notified);
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // When the download completes, its notification is removed.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(new File(finished().mSavedPath).length() > 0);
    }

    @Test
    public void noNewerVersionShowsNothingAndAForcedUpdateHasNoCancel() throws Exception {
        StartTest.addCameras();
        // A record that is not newer than the app shows no dialog, so the latest dialog stays
        // null.
        assertNull(updateDialogFor("1.0", "0"));
        AlertDialog forced = updateDialogFor("1.2.0", "1");
        assertEquals("Must have", shadowOf(forced).getMessage().toString());
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // A forced update can be neither cancelled by button nor dismissed.
        assertFalse(shadowOf(forced).isCancelable());
    }

    /** Opens the camera home against a server whose newest version record is the given one. */
    private static AlertDialog updateDialogFor(String version, String forced) throws Exception {
        // The JSON array holds one version record with vercode 3 and the given version name and
        // forceUpdate flag.
        File data = Files.createTempDirectory("update").toFile();
        Files.write(new File(data, "update.json").toPath(), ("[{\"vername\":\"" + version + "\",\"vercode\":\"3\","
                + "\"changelog\":\"Must have\",\"forceUpdate\":\"" + forced + "\"}]").getBytes("UTF-8"));
        // The shared server is stopped so that the update server can take its place.
        server.stop();
        FaceServer updates = new FaceServer(data, 80, 0);
        updates.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Two seconds let the update check finish and its dialog appear.
            pass(2000);
            return (AlertDialog) ShadowDialog.getLatestDialog();
        } finally {
            updates.stop();
            // The shared server is restarted in all cases, so later steps and the base class find
            // it running.
            server.start();
        }
    }

    @Test
    public void connectivityChangeSyncsTheUsersMaterialsFromTheServer() throws Exception {
        // The uid of the signed-in user makes the server-side materials belong to this user.
        String uid = SapiAccountManager.getInstance().completeSignIn("ivy").uid;
        MaterialManager manager = MaterialManager.getInstance(RuntimeEnvironment.getApplication());
        // the user's materials added from another phone, one before each sync: the first sync
        // fetches all, the second the changes since
        for (String name : new String[] {"Ivy", "Ivo"}) {
            HttpURLConnection add = (HttpURLConnection) new URL("http://api.example/api").openConnection();
            add.setDoOutput(true);
            // Each material is posted straight to the server's API as the other phone would send
            // it, pointing at an image the object host serves.
            add.getOutputStream().write(("api=material&act=add&status=0&materialtype=0&materialname=" + name + "&materialkey="
                    + name + ".jpg&user=" + uid + "&materialurl="
                    + URLEncoder.encode(FaceServer.OBJECT_HOST + "/material-pic/star_1.jpg", "UTF-8")).getBytes("UTF-8"));
            assertEquals(200, add.getResponseCode());
            // A connectivity broadcast is what starts the sync. The first round fetches Ivy alone,
            // the second fetches only Ivo, added since.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> titles(manager).contains(name + ","));
            assertTrue(titles(manager).contains(name + ","));
            // The pause keeps the second sync separate from the first.
            pass(1000);
        }
    }

    private static String titles(MaterialManager manager) {
        // Each title is followed by a comma, so [Smile, Ivy] gives "Smile,Ivy," and a name is
        // matched up to its end.
        StringBuilder titles = new StringBuilder();
        for (MaterialData material : manager.getDataList()) {
            titles.append(material.title).append(',');
        }
        return titles.toString();
    }

    private static Download finished() {
        // All broadcasts sent since start are scanned, so a finished download stays visible after
        // later broadcasts.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            Download download = (Download) intent.getSerializableExtra("download");
            // Broadcasts without a "download" extra, and downloads in any other state, are
            // skipped.
            if (download != null && download.getState() == DownloadState.FINISH) {
                return download;
            }
        }
        return null;
    }

    private static <T extends Activity> T openFromPersonalCenter(int item, Class<T> screen) throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(item).performClick();
        // The item click starts the screen. The started intent is built as that activity and cast
        // to the class expected.
        return screen.cast(build(shadowOf(center).getNextStartedActivity()));
    }

    private static Activity build(Intent intent) throws Exception {
        // The class is read from the intent's component, so the intent must be explicit.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static File cacheFile(String folder, int size) throws Exception {
        // Files go to a faceu folder under the given public directory, which is where settings
        // measures the cache.
        File dir = new File(Environment.getExternalStoragePublicDirectory(folder), "faceu");
        dir.mkdirs();
        File file = new File(dir, "cached");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is written as size zero bytes, so its length equals size.
            out.write(new byte[size]);
        }
        return file;
    }
}
