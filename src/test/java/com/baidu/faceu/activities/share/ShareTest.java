/*
 * Drives the screens from a finished capture to sharing. SaveAndReleaseActivity is built from the
 * extras that capture sets; release needs a sign-in through SapiAccountManager and uploads to
 * FaceServer, whose records and stored objects the tests read back. The share screens pass their
 * requests to WXApiStandIn, WeiboShareSDK, Tencent and MeipaiApiImpl, and the tests inspect the
 * last request each one holds. One server serves the whole class, so records pile up across tests;
 * tests that need a fresh view compare counts or take the last record. tapEachItem clicks every
 * share item and builds the answer screens, and broadcasts lists the actions the app sent.
 */
package com.baidu.faceu.activities.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.android.toolkit.pdm.PDMActivity;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.MainActivity;
import com.baidu.faceu.activities.SaveAndReleaseActivity;
import com.baidu.faceu.activities.StartTest;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.fragments.MyWorkShowFragment;
import com.baidu.faceu.share.WeChatShareManager;
import com.baidu.faceu.stubserver.FaceServer;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.wxapi.WXEntryActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.userinfo.UserInfoManager;
import com.google.gson.JsonObject;
import com.meitu.meipaimv.sdk.openapi.MeipaiApiImpl;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * From a capture (the extras MainActivity.startSaveImage / startSaveVideo put) through release
 * and the share screens to the server and share SDK stand-ins, and a work's share dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * Shared by every test in the class, so image and video records from one test stay on it for
     * the next.
     */
    private static FaceServer server;

    // one server for the whole class (not ServerTestBase's one a test): after a restart the video
    // upload of a later test never completed
    @BeforeClass
    public static void startServer() throws Exception {
        server = new FaceServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetTheLastTestsApplication() throws Exception {
        // WeChatShareManager keeps the Application it was made with; each test has its own
        Field instance = WeChatShareManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Setting the static sInstance to null makes the manager be made again with this test's
        // Application.
        instance.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String photo(String name) throws Exception {
        // A real 64×64 JPEG in the app's files folder, so image views can decode it and the upload
        // and scan checks can compare its length.
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static Intent capture(boolean video) {
        // what the camera home holds when it hands a capture over
        MainActivity.selectedMaterialMap = new HashMap<String, String>();
        MainActivity.selectedMaterialMap.put("7", "1");
        MainActivity.activityIdList = new ArrayList<String>();
        // The one flag sets both intent_is_video and Key_IsSpringTemlate, and the camera mode is
        // always "1".
        return new Intent(app(), SaveAndReleaseActivity.class).putExtra("intent_is_video", video)
                .putExtra("intent_video_camera_mode", "1").putExtra("Key_IsSpringTemlate", video);
    }

    private static String signIn(String name) {
        // The uid of the returned account is what the upload records are checked against.
        String uid = SapiAccountManager.getInstance().completeSignIn(name).uid;
        UserInfoManager.getInstance().updateUserName(uid, name); // as the user info screen does
        return uid;
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait; the result is
        // null if nothing started within waitFor's 200 rounds.
        StartTest.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps each item; each SDK answer but Meipai's (back to the sender) opens a result screen that closes. */
    private static Intent tapEachItem(GridView grid) throws Exception {
        Intent answer = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each tap should start exactly one activity, and nextStarted waits for it.
            grid.performItemClick(grid.getChildAt(i), i, i);
            answer = nextStarted();
            // The answer may be an implicit intent, so the package manager resolves the activity
            // that would handle it.
            String screen = app().getPackageManager().resolveActivity(answer, 0).activityInfo.name;
            // An answer addressed to NewShareActivity is not built here; it is handed back so the
            // caller can pass it to its own screen.
            if (!screen.equals(NewShareActivity.class.getName())) {
                Activity result = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), answer).setup().get();
                StartTest.pass(200);
                // 200 ms after setup, each result screen must already be finishing.
                assertTrue(screen, result.isFinishing());
            }
        }
        // Only the last tap's answer is returned.
        return answer;
    }

    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        // Actions keep the order they were sent in, so tests compare the whole list.
        shadowOf(app()).getBroadcastIntents().forEach(intent -> actions.add(intent.getAction()));
        return actions;
    }

    @Test
    public void releaseAsksForLoginThenUploadsThePhotoAndOpensItsShare() throws Exception {
        String path = photo("shot.jpg");
        SaveAndReleaseActivity screen = Robolectric.buildActivity(SaveAndReleaseActivity.class, capture(false)
                .putExtra("intent_share_imagge_path", path).putExtra("intent_share_image_description", "my face")).setup().get();
        assertTrue(((ImageView) screen.findViewById(R.id.image_share)).getDrawable() != null);

        // Saving to the gallery shows a toast and sends a media-scan broadcast first, for a file
        // the same length as the photo.
        screen.findViewById(R.id.tv_save_to_gallery).performClick();
        assertEquals(app().getString(R.string.share_hint_save_gallery), ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(path).length(), new File(scan.getData().getPath()).length());

        screen.findViewById(R.id.btn_save_and_release).performClick();
        // Without a sign-in, release starts a screen whose class name ends in LoginActivity.
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        String uid = signIn("Alice");
        // A second material is added after sign-in, so the upload's materialid must hold both 7
        // and 9, in any order.
        MainActivity.selectedMaterialMap.put("9", "0"); // a capture with two materials
        screen.findViewById(R.id.btn_save_and_release).performClick();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("intent_share_imagge_path"));
        // The last record is used because earlier tests on the shared server may have stored
        // images too.
        List<JsonObject> images = server.records("image");
        JsonObject image = images.get(images.size() - 1);
        assertEquals(uid, image.get("user").getAsString());
        assertEquals("Alice", image.get("name").getAsString());
        assertEquals("my face", image.get("description").getAsString());
        assertEquals(new HashSet<String>(Arrays.asList("7", "9")),
                new HashSet<String>(Arrays.asList(image.get("materialid").getAsString().split(","))));
        String url = image.get("imageurl").getAsString();
        // The object path starts at /ugc-pic in the returned URL, and the stored object must be as
        // long as the photo.
        assertEquals(new File(path).length(), server.object(url.substring(url.indexOf("/ugc-pic"))).length);
    }

    @Test
    public void releaseWithoutNetworkShowsItsNoticeAndUploadsNothing() throws Exception {
        signIn("Carol");
        // The count is taken first because the server is shared; after the offline tap it must not
        // have grown.
        int images = server.records("image").size();
        SaveAndReleaseActivity screen = Robolectric.buildActivity(SaveAndReleaseActivity.class, capture(false)
                .putExtra("intent_share_imagge_path", photo("offline.jpg"))).setup().get();
        // The network is removed after setup, just before the tap, so only the release finds no
        // connection.
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_save_and_release).performClick();
        StartTest.pass(1000);
        assertEquals(app().getString(R.string.str_net_disconnect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(images, server.records("image").size());
    }

    @Test
    public void photoShareSendsThePhotoToEachChannel() throws Exception {
        String path = photo("share.jpg");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("intent_is_video", false).putExtra("intent_share_imagge_path", path)).setup().get();
        assertTrue(((ImageView) screen.findViewById(R.id.image_share)).getDrawable() != null);
        // The download tap comes first, and the media-scan action that heads the broadcast list
        // below comes with it.
        screen.findViewById(R.id.btn_download).performClick();
        GridView grid = screen.findViewById(R.id.grid_share);
        tapEachItem(grid);
        // A photo gets four share items, and after the download and the taps exactly four
        // broadcasts are expected, in the order listed.
        assertEquals(4, grid.getAdapter().getCount());
        // The last WeChat request goes to the timeline scene and carries the photo path as its
        // image.
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXApiStandIn.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(path, ((WXImageObject) moments.message.mediaObject).imagePath);
        assertEquals(path, ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest()).multiMessage.imageObject.imagePath);
        assertEquals(path, Tencent.getLastShare().getString("imageLocalUrl"));
        assertEquals(List.of(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, WXEntryActivity.ACTION_SHARE_SUCCESS,
                WXEntryActivity.ACTION_SHARE_SUCCESS, "intent.action.WeiboShareSuc"), broadcasts());
    }

    @Test
    public void videoReleaseSharesTheServersLinkOnSixChannels() throws Exception {
        signIn("Bob");
        File video = new File(app().getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), "video bytes".getBytes());
        String thumb = photo("thumb.jpg");
        SaveAndReleaseActivity screen = Robolectric.buildActivity(SaveAndReleaseActivity.class, capture(true)
                .putExtra("intent_share_video_path", video.getPath()).putExtra("intent_thumbnail_path", thumb)
                .putExtra("intent_video_duration", "5").putExtra("intent_share_video_description", "wave")).setup().get();
        screen.findViewById(R.id.btn_save_and_release).performClick();
        Intent share = nextStarted();
        // The first video record must have a videourl under ugc-video.
        JsonObject record = server.records("video").get(0);
        assertTrue(record.get("videourl").getAsString().startsWith("http://bos.example/ugc-video/"));
        // The share link is the work URL built from the record's id, and the share intent must
        // carry it with the description as its text.
        String h5url = "http://faceu.example/work/video/" + record.get("id").getAsString();
        assertEquals(h5url, share.getStringExtra(NewShareActivity.keyH5Url));
        assertEquals("wave", share.getStringExtra(NewShareActivity.keyText));

        ActivityController<NewShareActivity> controller = Robolectric.buildActivity(NewShareActivity.class, share).setup();
        NewShareActivity sharing = controller.get();
        // Setting up NewShareActivity opens a name dialog right away.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_name_input)).setText("Ann");
        nameDialog.findViewById(R.id.btn_input_confirm).performClick();
        // The entered name goes in front of the text and is highlighted: "Ann" plus "wave" gives
        // "Annwave", with the span ending at 3.
        assertEquals("Annwave", sharing.contentEdit.getText().toString());
        assertEquals(3, sharing.contentEdit.getText().getSpanEnd(sharing.highLightSpan));

        // Appending makes the text too long, and the warning shows str_too_much_word formatted
        // with 9.
        sharing.contentEdit.append(" is a long name for a clip");
        TextView warning = sharing.findViewById(R.id.textview_long_text_notify);
        assertEquals(app().getString(R.string.str_too_much_word, 9), warning.getText().toString());
        GridView grid = sharing.findViewById(R.id.grid_share);
        // An unchanged last WeChat request after tapping the first item means the over-long text
        // blocked that share.
        Object before = WXApiStandIn.getLastRequest();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(before, WXApiStandIn.getLastRequest());

        // Shortened text, so every item shares this time.
        sharing.contentEdit.setText("Ann waves");
        Intent meipaiAnswer = tapEachItem(grid);
        assertEquals(h5url, ((WXWebpageObject) ((SendMessageToWX.Req) WXApiStandIn.getLastRequest()).message.mediaObject).webpageUrl);
        WeiboMultiMessage post = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest()).multiMessage;
        assertTrue(post.textObject.text.startsWith("Ann waves") && post.textObject.text.contains(h5url));
        // the link once: the server's weibo suffix is stored text, not the link again
        assertEquals(post.textObject.text.indexOf(h5url), post.textObject.text.lastIndexOf(h5url));
        assertEquals(thumb, post.imageObject.imagePath);
        // The video goes to Tencent's QZone target with the link as targetUrl, while Meipai gets
        // the local video file.
        assertEquals(Tencent.TARGET_QZONE, Tencent.getLastTarget());
        assertEquals(h5url, Tencent.getLastShare().getString("targetUrl"));
        assertEquals(video.getPath(), MeipaiApiImpl.getLastRequest().getMessage().getMediaObject().videoPath);
        // Meipai's answer goes back to the sending screen as a new intent, which must broadcast
        // actionMeipaiSuccess.
        controller.newIntent(meipaiAnswer);
        assertTrue(broadcasts().contains(NewShareActivity.actionMeipaiSuccess));
    }

    @Test
    public void videoTheServerRefusesShowsTheFailureAtOnce() throws Exception {
        signIn("Eve");
        File video = new File(app().getFilesDir(), "refused.mp4");
        Files.write(video.toPath(), "video bytes".getBytes());
        SaveAndReleaseActivity screen = Robolectric.buildActivity(SaveAndReleaseActivity.class, capture(true)
                .putExtra("intent_share_video_path", video.getPath()).putExtra("intent_thumbnail_path", photo("refused.jpg"))
                .putExtra("intent_video_duration", "5")).setup().get();
        // The next video request is refused, so the release fails.
        ServerTestBase.failNext("video");
        screen.findViewById(R.id.btn_save_and_release).performClick();
        // The failure toast must appear and no share screen must start.
        StartTest.waitFor(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void failedWeChatShareToastsAndBroadcastsTheFailure() throws Exception {
        // A WeChat response with ERR_COMM, packed into extras the way WXEntryActivity receives it.
        SendMessageToWX.Resp failure = new SendMessageToWX.Resp();
        failure.errCode = BaseResp.ErrCode.ERR_COMM;
        Bundle extras = new Bundle();
        failure.toBundle(extras);
        Activity result = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals(app().getString(R.string.str_weixin_share_failed), ShadowToast.getTextOfLatestToast());
        // Exactly one broadcast, the failure, since this test's application has sent nothing else.
        assertEquals(List.of(WXEntryActivity.ACTION_SHARE_FAIL), broadcasts());
        assertTrue(result.isFinishing());
    }

    @Test
    public void workDetailSharesTheWorkToFiveChannels() throws Exception {
        // The work is the first image record the shared server holds.
        JsonObject record = server.records("image").get(0);
        MyWorkEntity work = new MyWorkEntity();
        work.id = record.get("id").getAsString();
        work.imageurl = work.thumbnailurl = record.get("imageurl").getAsString();
        // PDMActivity hosts the fragment named in PDManager's intent, with the work as its extra.
        Activity detail = Robolectric.buildActivity(PDMActivity.class, PDManager.getIntent(MyWorkShowFragment.class)
                .putExtra(MyWorkShowFragment.EXTRA_MY_WORK_PARAM, work)).setup().get();
        // One second lets the work's image load before the share dialog opens.
        StartTest.pass(1000);
        detail.findViewById(R.id.fragment_my_work_show_share_l).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_my_work_show_video_share);
        tapEachItem(grid);
        assertEquals(5, grid.getAdapter().getCount());
        // WeChat gets a local, non-empty copy of the work's image, and Weibo and Tencent must use
        // the same path.
        String cached = ((WXImageObject) ((SendMessageToWX.Req) WXApiStandIn.getLastRequest()).message.mediaObject).imagePath;
        assertTrue(new File(cached).length() > 0);
        assertEquals(cached, ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest()).multiMessage.imageObject.imagePath);
        assertEquals(Tencent.TARGET_QZONE, Tencent.getLastTarget());
        assertEquals(cached, Tencent.getLastShare().getString("imageLocalUrl"));
    }
}
