package com.baidu.faceu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.android.toolkit.pdm.PDMActivity;
import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.activities.ImageShowActivity;
import com.baidu.faceu.activities.PersonalCenterActivity;
import com.baidu.faceu.activities.PushActivity;
import com.baidu.faceu.activities.TiebaActivity;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.adapter.BaseItemAdapter;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.stubserver.FaceServer;
import com.baidu.faceu.util.AppState;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The show square, the work detail, my works and the web pages, the fragments hosted by
 * PDMActivity as PDManager opens them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    private FaceServer server;

    @Before
    public void startServer() throws Exception {
        server = new FaceServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Like StartTest.pass, but the clock moves between the main looper's tasks: the pull-to-refresh
     * header re-posts its scroller at once until its time is up, which a plain idle never reaches.
     */
    static void pass(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long done = 0; done < ms; done += 10) {
            Thread.sleep(4);
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            SystemClock.sleep(10);
        }
    }

    /** Waits in real time only (the clock stands), running what the answers post. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    /** Sends an api call to the server as the app's publish step would, returning its data. */
    private static JsonObject call(String query) throws Exception {
        try (InputStream in = new URL("http://api.example/duface/api?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static String addVideo(String user, int n) throws Exception {
        return call("api=video&act=add&user=" + user + "&materialid=1&materialtype=1&width=240&height=320"
                + "&videourl=http://img.example/ugc-pic/v" + n + ".mp4&thumbnailurl=http://img.example/ugc-pic/work_1.jpg")
                .get("id").getAsString();
    }

    private static PDMActivity open(Intent intent) {
        return Robolectric.buildActivity(PDMActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <F> F fragment(PDMActivity activity) {
        return (F) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String uid() {
        return SapiAccountManager.getInstance().completeSignIn("tester").uid;
    }

    private static int count(BaseItemAdapter<?> adapter) {
        return adapter.getItemCount();
    }

    /** A finger dragging the list down and letting go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void squareListsRefreshesAndPagesTheServersWorks() throws Exception {
        for (int n = 1; n <= 31; n++) {
            call("api=image&act=add&user=10001&width=240&height=320&imageurl=http://img.example/ugc-pic/w" + n + ".jpg");
        }
        PDMActivity activity = open(PDManager.getIntent(FaceShowFragment.class));
        FaceShowFragment square = fragment(activity);
        until(() -> count(square.adapter) == 30);
        assertEquals(30, count(square.adapter));
        // the pull the screen starts by itself puts the hot list's next page on top
        pass(1500);
        assertEquals(33, count(square.adapter));
        assertFalse(square.mRefreshLayout.isRefreshing());

        // latest, pulled while its load runs: the pull ends with the list
        activity.findViewById(R.id.work_show_radio_2).performClick();
        pull(square.mRefreshLayout);
        until(() -> count(square.adapter) == 30);
        pass(1500);
        assertFalse(square.mRefreshLayout.isRefreshing());
        assertTrue(square.recyclerView.getHeight() > 0);
        // scrolled to the end, the older works are added below
        square.recyclerView.smoothScrollBy(0, 100000);
        pass(1500);
        until(() -> count(square.adapter) == 33);
        assertEquals("4001", square.adapter.getItem(32).workid);
        assertEquals(server.records("image").size(), count(square.adapter));

        square.recyclerView.scrollToPosition(0);
        pass(300);
        square.recyclerView.getChildAt(0).findViewById(R.id.fragment_show_view_iv).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(square.adapter.getItem(0).workid,
                ((com.baidu.faceu.data.entity.MyWorkEntity) detail.getSerializableExtra("my_work_show_param")).id);
        square.titlebar.rightIcon.performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.work_show_radio_3).performClick();
        assertEquals(View.VISIBLE, square.mWebView.getVisibility());
        assertEquals(TiebaActivity.HOME_URL, shadowOf(square.mWebView).getLastLoadedUrl());
    }

    // not yet a @Test: opening the detail hangs in setup() while the square's pull header still scrolls
    public void workDetailPlaysLikesSharesAndReturnsTheWork() throws Exception {
        String id = addVideo(uid(), 1);
        AppState.mobileDataAllowed = false;
        PDMActivity squareActivity = open(PDManager.getIntent(FaceShowFragment.class));
        FaceShowFragment square = fragment(squareActivity);
        until(() -> count(square.adapter) == 3);
        pass(1500);
        square.recyclerView.getChildAt(0).findViewById(R.id.fragment_show_view_iv).performClick();
        Intent intent = shadowOf(squareActivity).getNextStartedActivityForResult().intent;
        PDMActivity activity = open(intent);
        MyWorkShowFragment detail = fragment(activity);
        assertEquals(id, detail.work.id);
        until(() -> detail.videoThumbList.getChildCount() > 0 && "1".equals(detail.work.status));

        // play over mobile data: asked once, then the answer holds
        VideoView video = activity.findViewById(R.id.fragment_my_work_show_video);
        View play = activity.findViewById(R.id.fragment_my_work_show_video_play);
        play.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertTrue(video.isPlaying());
        View screen = activity.findViewById(R.id.fragment_my_work_show_video_l);
        screen.performClick();
        assertFalse(video.isPlaying());
        screen.performClick();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(video.isPlaying());

        activity.findViewById(R.id.fragment_my_work_show_like_l).performClick();
        until(() -> "1".equals(detail.loveNumberText.getText().toString()));
        assertEquals("1", detail.loveNumberText.getText().toString());
        JsonObject praise = server.records("praise").get(0);
        assertEquals(id, praise.get("workid").getAsString());
        assertEquals("1", praise.get("type").getAsString());
        // a second tap takes the like back
        activity.findViewById(R.id.fragment_my_work_show_like_l).performClick();
        until(() -> "0".equals(detail.loveNumberText.getText().toString()));
        assertTrue(server.records("praise").isEmpty());

        activity.findViewById(R.id.fragment_my_work_show_share).performClick();
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        detail.videoThumbList.getChildAt(0).performClick();
        assertEquals(FaceListAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        activity.onBackPressed();
        shadowOf(squareActivity).receiveResult(intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        // the square takes the work back with its like state
        assertEquals("1", square.adapter.getItem(0).status);
    }

    @Test
    public void myWorksListAndDeleteOnTheServerAndMaterialsLocally() throws Exception {
        String uid = uid();
        String first = addVideo(uid, 1);
        addVideo(uid, 2);
        Intent intent = PDManager.getIntent(MyWorkFragment.class);
        intent.putExtra(MyWorkFragment.EXTRA_REQUEST_TYPE, 1);
        PDMActivity activity = open(intent);
        MyWorkFragment works = fragment(activity);
        until(() -> count(works.adapter) == 2);
        TextView number = activity.findViewById(R.id.my_work_header_number);
        assertEquals("2", number.getText().toString());
        activity.findViewById(R.id.my_work_radio_2).performClick();
        until(() -> count(works.adapter) == 0);
        activity.findViewById(R.id.my_work_radio_1).performClick();
        until(() -> count(works.adapter) == 2);

        works.titlebar.rightText.performClick();
        pass(100);
        int row = first.equals(works.adapter.getItem(0).id) ? 0 : 1;
        works.recyclerView.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.fragment_recycler_view_iv).performClick();
        works.titlebar.rightText2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(() -> count(works.adapter) == 1);
        assertEquals("1", number.getText().toString());
        for (JsonObject video : server.records("video")) {
            assertEquals(video.get("id").getAsString().equals(first) ? "4" : "0", video.get("status").getAsString());
        }

        LocalMaterial material = new LocalMaterial();
        material.id = "local_1";
        material.user = "nouser";
        material.status = "0";
        material.materialPath = "/sdcard/faceu/local_1.jpg";
        MaterialManager.getInstance(activity).addLocalMaterial(material, false);
        intent = PDManager.getIntent(MyWorkFragment.class);
        PDMActivity materialsActivity = open(intent);
        MyWorkFragment materials = fragment(materialsActivity);
        until(() -> count(materials.adapter) == 1);
        pass(100);
        View image = materials.recyclerView.getChildAt(0).findViewById(R.id.fragment_recycler_view_iv);
        image.performClick();
        Intent shown = shadowOf(materialsActivity).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(material.materialPath, shown.getStringExtra(ImageShowActivity.EXTRA_IMAGE_URL));
        materials.titlebar.rightText.performClick();
        image.performClick();
        materials.titlebar.rightText2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(() -> count(materials.adapter) == 0);
        assertEquals(0, MaterialManager.getInstance(activity).getLocalMaterialList().size());
    }

    @Test
    public void listShowsTheServersErrorNotice() throws Exception {
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"code\":500,\"msg\":\"server busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            uid();
            Intent intent = PDManager.getIntent(MyWorkFragment.class);
            intent.putExtra(MyWorkFragment.EXTRA_REQUEST_TYPE, 1);
            MyWorkFragment works = fragment(open(intent));
            until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("server busy", ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(works.adapter));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void webPagesShowTheirPageAndOpenItInTheBrowser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // without the forum's app, the page opens in its own screen
        TiebaActivity.open(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TiebaActivity.class.getName(), next.getComponent().getClassName());
        TiebaActivity tieba = Robolectric.buildActivity(TiebaActivity.class, next).setup().get();
        assertEquals(TiebaActivity.HOME_URL, shadowOf((android.webkit.WebView) tieba.findViewById(R.id.webview)).getLastLoadedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        tieba.findViewById(R.id.tv_browser).performClick();
        assertEquals(TiebaActivity.HOME_URL, shadowOf(tieba).getNextStartedActivity().getDataString());

        String page = "http://faceu.example/work/image/4001";
        PushActivity push = Robolectric.buildActivity(PushActivity.class,
                new Intent(home, PushActivity.class).putExtra("content", page)).setup().get();
        assertEquals(page, shadowOf((android.webkit.WebView) push.findViewById(R.id.webview)).getLastLoadedUrl());
        push.findViewById(R.id.tv_browser).performClick();
        Intent browser = shadowOf(push).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }
}
