/*
 * Runs the fragments PDMActivity hosts under Robolectric against the FaceServer that
 * ServerTestBase starts for each test. Records go in over plain HTTP through call, and open builds
 * the fragment. The checks read its views, the activities and dialogs it starts, its toasts and
 * the server's tables. Network answers arrive on other threads but are only delivered when the
 * main looper runs. So every wait goes through until, pass or settle, which step that looper and
 * the Robolectric clock together; an assert right after a tap with no such wait sees only what the
 * tap did at once.
 */
package com.baidu.faceu.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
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
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.AppState;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The show square, the work detail, my works and the web pages, the fragments hosted by
 * PDMActivity as PDManager opens them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends ServerTestBase {

    /** Runs the main looper's tasks as they fall due, the clock moving on, until done (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 5 ms of real time so worker threads can post their answers, runs at
        // most 100 due tasks, then moves Robolectric's clock on 10 ms so delayed posts fall due.
        // The 1000 rounds bound the wait at about 10 s of app time. When done never holds, it
        // returns without failing, and the assertion that follows reports the miss.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            // The cap of 100 keeps a task that re-posts itself, such as a scroller's animation
            // step, from holding one round forever; the clock still advances and the condition is
            // checked again.
            for (int k = 0; k < 100 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
            SystemClock.sleep(10);
        }
    }

    /**
     * Advances app time by ms while running due tasks; at 10 ms per round, pass(100) takes about
     * ten rounds, and the end time is fixed once before the first round.
     */
    static void pass(long ms) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + ms;
        until(() -> SystemClock.uptimeMillis() >= end);
    }

    /** Lets the square's pull end: its answer in, the header scrolled back. */
    static void settle(FaceShowFragment square) throws InterruptedException {
        // The first pass gives a pull that was just asked for time to start, so the wait below
        // can't end on isRefreshing being false before the pull has even begun; the last pass runs
        // what the finished pull posted.
        pass(100);
        until(() -> !square.mRefreshLayout.isRefreshing() && square.mRefreshLayout.getContentView().getTop() == 0);
        pass(50);
    }

    /**
     * Builds the screen with the clock standing (frames don't move it): setup() idles the looper,
     * endless while a pull header's scroller re-posts itself, so no pull may start meanwhile.
     */
    @SuppressWarnings("unchecked")
    private static <F> F open(Intent intent) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        PDMActivity activity = Robolectric.buildActivity(PDMActivity.class, intent).setup().get();
        ShadowChoreographer.setPaused(false);
        // Lets the tasks posted during setup, such as the fragment's first request, start before
        // the caller waits on them.
        pass(20);
        // Takes the first fragment in the manager as the one the intent named; because the cast is
        // unchecked, a wrong target type fails only with a ClassCastException at the caller's
        // assignment.
        return (F) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Sends an api call to the server as the app's publish step would. */
    private static JsonObject call(String query) throws Exception {
        // Returns the reply's "data" object; an error reply carries no data, so this gives null
        // then.
        try (InputStream in = new URL("http://api.example/duface/api?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject()
                    .getAsJsonObject("data");
        }
    }

    /**
     * The server matches video adds on videourl and updates the record that has the same one, so n
     * must differ for each video meant to be new; the id of the stored record comes back.
     */
    private static String addVideo(String user, int n) throws Exception {
        return call("api=video&act=add&materialid=1&materialtype=1&width=240&height=320&user=" + user
                + "&videourl=http://img.example/ugc-pic/v" + n + ".mp4&thumbnailurl=http://img.example/ugc-pic/work_1.jpg")
                .get("id").getAsString();
    }

    private static int count(PagedRecyclerFragment<?> list) {
        return list.adapter.getItemCount();
    }

    private static String uid() {
        // The uid of the signed-in account "tester", used as the user of the works added below.
        return SapiAccountManager.getInstance().completeSignIn("tester").uid;
    }

    /**
     * Type 1 lists the account's works and type 3 its local materials, as the tests below use
     * them.
     */
    private static Intent myWorks(int type) {
        return PDManager.getIntent(MyWorkFragment.class).putExtra(MyWorkFragment.EXTRA_REQUEST_TYPE, type);
    }

    @Test
    public void squareListsRefreshesAndPagesTheServersWorks() throws Exception {
        // 31 images on top of those the server already holds; the hot list's first page shows 30
        // of them.
        for (int n = 1; n <= 31; n++) {
            call("api=image&act=add&user=10001&width=240&height=320&imageurl=http://img.example/ugc-pic/w" + n + ".jpg");
        }
        FaceShowFragment square = open(PDManager.getIntent(FaceShowFragment.class));
        Activity activity = square.getActivity();
        until(() -> count(square) >= 30);
        // the pull the screen starts by itself ends; a pull puts the hot list's next page on top
        settle(square);
        // A pull on the hot list: 30 were shown and the pull adds the rest on top, so the count
        // reaches 33, the size of the image table checked further down.
        square.mRefreshLayout.autoRefresh(false);
        settle(square);
        assertEquals(33, count(square));

        // latest, pulled while its load runs: the pull ends with the list
        activity.findViewById(R.id.work_show_radio_2).performClick();
        // Switching to the latest tab starts its load, and the pull asked for at once must end
        // together with that load rather than hang; the first page of this list is 30 again.
        square.mRefreshLayout.autoRefresh(false);
        settle(square);
        assertEquals(30, count(square));
        // scrolled to the end, the older works are added below
        square.recyclerView.smoothScrollBy(0, 100000);
        // The long scroll reaches the end and asks for the works older than the last one shown;
        // the 1500 ms let the scroll animation finish before the count is awaited.
        pass(1500);
        until(() -> count(square) == 33);
        // The list now holds as many works as the server's image table.
        assertEquals(server.records("image").size(), count(square));
        square.titlebar.rightIcon.performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The third tab swaps the list for the web view, which loads the forum's home page.
        activity.findViewById(R.id.work_show_radio_3).performClick();
        assertEquals(View.VISIBLE, square.mWebView.getVisibility());
        assertEquals(TiebaActivity.HOME_URL, shadowOf(square.mWebView).getLastLoadedUrl());
    }

    @Test
    public void workDetailPlaysLikesSharesAndReturnsTheWork() throws Exception {
        // The video belongs to the signed-in account; it is inserted last, so it has the highest
        // id.
        String id = addVideo(uid(), 1);
        // With mobile data not allowed, the first play has to ask before it starts.
        AppState.mobileDataAllowed = false;
        FaceShowFragment square = open(PDManager.getIntent(FaceShowFragment.class));
        // The one video plus the images already on the server; settle then waits out the screen's
        // own first pull.
        until(() -> count(square) >= 3);
        settle(square);
        // Tapping the first row's picture starts the detail for a result; that row holds the new
        // video, as the id check below confirms.
        square.recyclerView.getChildAt(0).findViewById(R.id.fragment_show_view_iv).performClick();
        // Robolectric only records the started activity, so the test builds the detail itself from
        // that intent and later hands the result back to the square with the same intent.
        Intent intent = shadowOf(square.getActivity()).getNextStartedActivityForResult().intent;
        MyWorkShowFragment detail = open(new Intent(intent));
        Activity activity = detail.getActivity();
        assertEquals(id, detail.work.id);
        until(() -> detail.videoThumbList.getChildCount() > 0 && "1".equals(detail.work.status));

        // play over mobile data: asked once, then the answer holds
        VideoView video = activity.findViewById(R.id.fragment_my_work_show_video);
        // Confirming the prompt allows mobile data and starts the video.
        activity.findViewById(R.id.fragment_my_work_show_video_play).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertTrue(video.isPlaying());
        View screen = activity.findViewById(R.id.fragment_my_work_show_video_l);
        // Tapping the video area pauses it and the next tap resumes it.
        screen.performClick();
        assertFalse(video.isPlaying());
        screen.performClick();
        assertTrue(video.isPlaying());
        // The latest dialog is still the first prompt: the answer was kept and play did not ask
        // again.
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        View like = activity.findViewById(R.id.fragment_my_work_show_like_l);
        // A like is stored on the server as a praise record for this work, and the count shown
        // follows the server.
        like.performClick();
        until(() -> "1".equals(detail.loveNumberText.getText().toString()));
        assertEquals(id, server.records("praise").get(0).get("workid").getAsString());
        // a second tap takes the like back
        like.performClick();
        until(() -> "0".equals(detail.loveNumberText.getText().toString()));
        assertTrue(server.records("praise").isEmpty());

        // Sharing opens a dialog of its own, different from the play prompt.
        activity.findViewById(R.id.fragment_my_work_show_share).performClick();
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Tapping a material thumbnail starts FaceListAddActivity for a result.
        detail.videoThumbList.getChildAt(0).performClick();
        assertEquals(FaceListAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The title bar's back finishes the detail with a result, which is then delivered to the
        // square as the answer to the request it started.
        activity.findViewById(R.id.main_title_bar_l).performClick();
        shadowOf(square.getActivity()).receiveResult(intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        // the square takes the work back with its like state
        assertEquals("1", square.adapter.getItem(0).status);
    }

    @Test
    public void myWorksListAndDeleteOnTheServerAndMaterialsLocally() throws Exception {
        String uid = uid();
        String first = addVideo(uid, 1);
        addVideo(uid, 2);
        // Two videos by the account: the works list shows both and the header counts 2, while the
        // second tab shows neither.
        MyWorkFragment works = open(myWorks(1));
        Activity activity = works.getActivity();
        until(() -> count(works) == 2);
        TextView number = activity.findViewById(R.id.my_work_header_number);
        assertEquals("2", number.getText().toString());
        activity.findViewById(R.id.my_work_radio_2).performClick();
        until(() -> count(works) == 0);
        activity.findViewById(R.id.my_work_radio_1).performClick();
        until(() -> count(works) == 2);

        // The right text puts the list into selecting; the pass lets that change reach the rows.
        works.titlebar.rightText.performClick();
        pass(100);
        // The row of the first video is found by its id rather than assumed.
        int row = first.equals(works.adapter.getItem(0).id) ? 0 : 1;
        works.recyclerView.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.fragment_recycler_view_iv).performClick();
        // The second right text deletes the selection once it is confirmed. On the server the
        // deleted video stays in the table marked status "4", the deleted mark, and the other
        // keeps "0".
        works.titlebar.rightText2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(() -> count(works) == 1);
        assertEquals("1", number.getText().toString());
        for (JsonObject video : server.records("video")) {
            assertEquals(video.get("id").getAsString().equals(first) ? "4" : "0", video.get("status").getAsString());
        }

        // A local material added straight through MaterialManager and never sent to the server;
        // the materials list (type 3) shows it.
        LocalMaterial material = new LocalMaterial();
        material.id = "local_1";
        material.materialPath = "/sdcard/faceu/local_1.jpg";
        MaterialManager.getInstance(activity).addLocalMaterial(material, false);
        MyWorkFragment materials = open(myWorks(3));
        until(() -> count(materials) == 1);
        pass(100);
        View image = materials.recyclerView.getChildAt(0).findViewById(R.id.fragment_recycler_view_iv);
        // Outside selecting, tapping the picture opens ImageShowActivity with the material's local
        // path.
        image.performClick();
        Intent shown = shadowOf(materials.getActivity()).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(material.materialPath, shown.getStringExtra(ImageShowActivity.EXTRA_IMAGE_URL));
        // Selecting it, tapping it and deleting with a confirm removes it from MaterialManager's
        // list as well as from the screen.
        materials.titlebar.rightText.performClick();
        image.performClick();
        materials.titlebar.rightText2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(() -> count(materials) == 0);
        assertEquals(0, MaterialManager.getInstance(activity).getLocalMaterialList().size());
    }

    @Test
    public void listShowsTheServersErrorNotice() throws Exception {
        addVideo(uid(), 1);
        // The fault makes the server's next video call answer code 500 with "server busy"; the
        // list shows that message as a toast and stays empty.
        call("api=fault&act=add&failapi=video&code=500&msg=server+busy");
        MyWorkFragment works = open(myWorks(1));
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("server busy", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(works));
    }

    @Test
    public void webPagesShowTheirPageAndOpenItInTheBrowser() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = home.getApplication();
        // With activity checking on, Robolectric throws when a started activity resolves to
        // nothing, so the forum app's intent fails and TiebaActivity is opened instead.
        shadowOf(app).checkActivities(true);
        // without the forum's app, the page opens in its own screen
        TiebaActivity.open(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TiebaActivity.class.getName(), next.getComponent().getClassName());
        TiebaActivity tieba = Robolectric.buildActivity(TiebaActivity.class, next).setup().get();
        assertEquals(TiebaActivity.HOME_URL, shadowOf((WebView) tieba.findViewById(R.id.webview)).getLastLoadedUrl());
        // Turned off so the browser intent below is recorded even though nothing in the test
        // resolves it.
        shadowOf(app).checkActivities(false);
        tieba.findViewById(R.id.tv_browser).performClick();
        assertEquals(TiebaActivity.HOME_URL, shadowOf(tieba).getNextStartedActivity().getDataString());

        String page = "http://faceu.example/work/image/4001";
        // The controller is kept so a second intent can be delivered to the same running activity.
        ActivityController<PushActivity> pushing = Robolectric.buildActivity(PushActivity.class,
                new Intent(home, PushActivity.class).putExtra("content", "http://faceu.example/work/image/4000")).setup();
        PushActivity push = pushing.get();
        assertEquals("http://faceu.example/work/image/4000", shadowOf((WebView) push.findViewById(R.id.webview)).getLastLoadedUrl());
        // a second push while the page is open shows its own page
        pushing.newIntent(new Intent(home, PushActivity.class).putExtra("content", page));
        assertEquals(page, shadowOf((WebView) push.findViewById(R.id.webview)).getLastLoadedUrl());
        push.findViewById(R.id.tv_browser).performClick();
        Intent browser = shadowOf(push).getNextStartedActivity();
        // Action and data are joined so one assertion checks both: a VIEW intent for the page.
        assertEquals(Intent.ACTION_VIEW + page, browser.getAction() + browser.getDataString());
    }
}
