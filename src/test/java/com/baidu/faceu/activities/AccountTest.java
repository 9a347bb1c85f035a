/*
 * Drives the account screens under Robolectric against the sign-in code of SapiAccountManager and
 * the server run by ServerTestBase, whose user records the tests read back. Each test builds
 * activities, follows links of the sign-in web view through tap, and then checks toasts, started
 * intents, AppState.isLogin or the server's records. Server work finishes on other threads, so
 * such checks go through await, which polls and returns without failing; the assertion after it is
 * what reports a timeout.
 */
package com.baidu.faceu.activities;

import static com.baidu.faceu.activities.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.login.ForgetPwdActivity;
import com.baidu.faceu.activities.login.LoginActivity;
import com.baidu.faceu.activities.login.SocialLoginActivity;
import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.faceu.util.AppState;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.userinfo.UserInfoManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The account jobs against the sign-in stand-in and the server stand-in: login (web, social,
 * WeChat, forgot password, offline view), complete user info, personal center, user info sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * AppState.isLogin is static, so without this reset a login would carry over into the next
     * test.
     */
    @Before
    public void loggedOut() {
        AppState.isLogin = false;
    }

    @Test
    public void loginFromPersonalCenterAddsTheUserAndAsksForTheirInfo() throws Exception {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.rl_not_login).getVisibility());
        center.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) build(shadowOf(center).getNextStartedActivity());
        // The submitted sign-in is expected to fail at first; the toast shows the error code and
        // message.
        tap(login, "sapi://signin?username=bob&password=x");
        assertEquals("登录失败(-1:sign-in service unavailable)", ShadowToast.getTextOfLatestToast());

        // completeSignIn ends the pending sign-in and returns the account whose uid is then looked
        // up among the server's users.
        String uid = SapiAccountManager.getInstance().completeSignIn("bob").uid;
        await(login::isFinishing);
        assertTrue(AppState.isLogin);
        assertNotNull(user(uid));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The new user's info screen opens in update mode.
        assertTrue(next.getBooleanExtra("extra_is_update_user_info", false));
    }

    @Test
    public void socialAndWeChatLoginsSignIn() throws Exception {
        // Opened without a social request, the social screen finishes at once.
        assertTrue(Robolectric.buildActivity(SocialLoginActivity.class).setup().get().isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "sapi://social?type=3");
        IntentForResult social = shadowOf(login).getNextStartedActivityForResult();
        // The social link starts the social screen for a result under request code 1001.
        assertEquals(1001, social.requestCode);
        Activity qq = build(social.intent);
        SapiAccountManager.getInstance().completeSignIn("carol");
        assertEquals(SocialLoginActivity.RESULT_SUCCESS, shadowOf(qq).getResultCode());
        // Hands the success result back to the login screen, as the system does when the social
        // screen closes.
        shadowOf(login).receiveResult(social.intent, SocialLoginActivity.RESULT_SUCCESS, null);
        assertTrue(AppState.isLogin);

        AppState.isLogin = false;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "sapi://social?type=1");
        // This social type closes the login screen at once and hands over to a separate entry
        // activity, found by its class-name suffix.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!next.getComponent().getClassName().endsWith("WXEntryActivity")) {
            next = shadowOf(login).getNextStartedActivity(); // carol's user info screen came first
        }
        Activity wx = build(next);
        SapiAccountManager.getInstance().completeSignIn("dan");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.isLogin && wx.isFinishing());
    }

    @Test
    public void forgotPasswordChangesItAndOfflineViewRetries() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "sapi://forget");
        ForgetPwdActivity forget = (ForgetPwdActivity) build(shadowOf(login).getNextStartedActivity());
        tap(forget, "sapi://changepwd?username=bob&password=new");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored after the offline part.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the next screen shows its offline view.
        shadowOf(cm).setActiveNetworkInfo(null);
        forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        View offline = forget.findViewById(R.id.btn_network_settings);
        assertTrue(offline.isShown());
        offline.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(forget).getNextStartedActivity().getAction());
        shadowOf(cm).setActiveNetworkInfo(online);
        forget.findViewById(R.id.btn_retry).performClick();
        // Runs what the retry posted to the main thread before the offline view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isShown());
        forget.findViewById(R.id.title_btn_left).performClick();
        assertTrue(forget.isFinishing());
    }

    @Test
    public void completeUserInfoSavesNameGenderAndAvatarOnTheServer() throws Exception {
        // The user info screen that the sign-in opened is read from the application's list of
        // started activities.
        String uid = signIn("erin");
        CompleteUserInfoActivity info = (CompleteUserInfoActivity) build(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pickAvatar(info);
        ((EditText) info.findViewById(R.id.et_edit_name)).setText("Erin");
        info.findViewById(R.id.civ_sex_female).performClick();
        info.findViewById(R.id.btn_submit).performClick();
        await(info::isFinishing);
        JsonObject user = user(uid);
        assertEquals("Erin", user.get("name").getAsString());
        // Choosing female is stored as gender "1".
        assertEquals("1", user.get("gender").getAsString());
        // The picture URL's path names an object that now exists in the server's object store.
        assertNotNull(server.object(Uri.parse(user.get("pictureurl").getAsString()).getPath()));
    }

    @Test
    public void completeUserInfoToastsATakenNameAndAFailedUpload() throws Exception {
        String uid = signIn("hal");
        CompleteUserInfoActivity info = (CompleteUserInfoActivity) build(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.et_edit_name)).setText("Demo"); // the seed user's name
        info.findViewById(R.id.btn_submit).performClick();
        // await returns when this toast shows or when time runs out; the assertEquals after it
        // fails in the second case.
        String taken = info.getString(R.string.str_username_exist);
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        // The refused name is not written: the user's record still has no name.
        assertNull(name(uid));

        server.stop(); // the object store can't be reached
        pickAvatar(info);
        ((EditText) info.findViewById(R.id.et_edit_name)).setText("Hal");
        info.findViewById(R.id.btn_submit).performClick();
        String failed = info.getString(R.string.str_pro_pic_upload_failure);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A failed upload leaves the screen open for another try.
        assertFalse(info.isFinishing());
    }

    @Test
    public void logoutWhileTheFacesSyncKeepsTheAppRunning() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SapiAccountManager.getInstance().completeSignIn("ian"); // the login screen reloads the faces
        Thread.sleep(2000); // the faces are fetched; the answer waits for the main thread
        settings.findViewById(R.id.btn_logout).performClick();
        StartTest.pass(1000);
        // Logout goes through and the settings screen closes even with the face answer still
        // pending.
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void personalCenterEditsNicknameAndAvatarAndOpensItsScreens() throws Exception {
        String uid = signIn("fay");
        // Consumes the user info screen that the sign-in started.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives the user a name on the server through the manager before the center opens.
        UserInfoManager.getInstance().updateUserName(uid, "Fay");
        await(() -> "Fay".equals(name(uid)));
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.rl_logined).getVisibility());
        center.findViewById(R.id.tv_nick_name).performClick();
        // nickNameEdit and nickNameText are activity fields that the test uses directly.
        center.nickNameEdit.setText("Faye");
        center.findViewById(R.id.iv_confirm).performClick();
        await(() -> "Faye".equals(name(uid)));
        assertEquals("Faye", center.nickNameText.getText().toString());
        assertEquals("Faye", name(uid));

        center.findViewById(R.id.civ_pro_pic).performClick();
        center.findViewById(R.id.btn_from_gallery).performClick();
        IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        // Answers the gallery request with picked(), which leads the center to start the crop
        // screen.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        Activity confirm = build(crop.intent);
        // SAVE_DIR is fixed at class load, under an earlier test's storage when the suite runs
        new File(FaceListCameraActivity.SAVE_DIR).mkdirs();
        confirm.findViewById(R.id.face_list_camera_confirm_btn).performClick();
        // Passes the crop screen's own result intent back to the center, as on return from it.
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        // The avatar upload ends with a pictureurl on the user's record.
        await(() -> user(uid).has("pictureurl"));
        assertNotNull(server.object(Uri.parse(user(uid).get("pictureurl").getAsString()).getPath()));

        center.findViewById(R.id.rl_my_creation).performClick();
        // The my-creation row opens the works list with request type 1.
        assertEquals(1, shadowOf(center).getNextStartedActivity().getIntExtra("my_work_request_type", 0));
        center.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameOverTheLimitIsCut() throws Exception {
        signIn("gus");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_nick_name).performClick();
        center.nickNameEdit.setText("abcdefghijklmnop");
        // A 16-letter name is cut to its first 14 letters.
        assertEquals("abcdefghijklmn", center.nickNameEdit.getText().toString());
        center.nickNameEdit.setText("一二三四五六七八");
        // Eight such characters are cut to seven, and a toast tells the limit.
        assertEquals("一二三四五六七", center.nickNameEdit.getText().toString());
        assertEquals(center.getString(R.string.str_nick_is_to_long_chinese_and_num), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncKeepsTheServersPictureAndDownloadsIt() throws Exception {
        // A one-element array lets the anonymous callback store its answer where the test can read
        // it.
        String[] answer = new String[1];
        UserInfoManager.UserInfoQueryCallback callback = new UserInfoManager.UserInfoQueryCallback() {
            @Override
            public void onQuerySuccess(String userName, Bitmap icon) {
                answer[0] = userName + (icon != null ? " with icon" : "");
            }

            @Override
            public void onQueryError(int errorCode, String error) {
                answer[0] = "error " + errorCode;
            }
        };
        UserInfoManager.getInstance().queryUserInfo("10001", callback);
        await(() -> answer[0] != null);
        // Seed user 10001 has a name and a downloadable avatar on the server, so the query reports
        // both and the icon is cached.
        assertEquals("Demo with icon", answer[0]);
        assertNotNull(UserInfoManager.getInstance().getUserIcon("10001"));
        UserInfoManager.getInstance().updateUserName("10001", "Demo2");
        await(() -> "Demo2".equals(name("10001")));
        assertEquals("Demo2", name("10001"));
        // Syncing the name left the server's picture URL as it was.
        assertEquals("http://img.example/ugc-pic/avatar_10001.png", user("10001").get("pictureurl").getAsString());

        // a change the server refused stays local: the next query answers with it
        StartTest.pass(1000);
        // failNext makes the next request to the user records fail, so the rename to Demo3 does
        // not reach the server.
        failNext("user");
        UserInfoManager.getInstance().updateUserName("10001", "Demo3");
        StartTest.pass(1000);
        // Cleared so await waits for this query's answer and not the earlier one.
        answer[0] = null;
        UserInfoManager.getInstance().queryUserInfo("10001", callback);
        await(() -> answer[0] != null);
        // The query answers with the name kept locally, not the server's Demo2.
        assertEquals("Demo3 with icon", answer[0]);
    }

    /** Signs in on the login screen; the user's first query adds them on the server. */
    private static String signIn(String name) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen closes once the sign-in is complete.
        String uid = SapiAccountManager.getInstance().completeSignIn(name).uid;
        await(login::isFinishing);
        return uid;
    }

    /** Waits up to about 20 s: the first TLS call of a run can be slow. */
    private static void await(BooleanSupplier condition) throws Exception {
        // Stops as soon as the condition holds; after five rounds it returns silently and leaves
        // the verdict to the caller's assertion.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            waitFor(condition);
        }
    }

    private static Activity build(Intent intent) throws Exception {
        // Loads the activity class named in the intent and runs its lifecycle with that intent, so
        // extras reach it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** A tap on a link or submit of the sign-in page on screen. */
    private static void tap(Activity activity, String url) {
        SapiWebView web = (SapiWebView) activity.findViewById(R.id.sapi_webview);
        // Calls the web view client as the page would when a link is followed, then runs queued
        // main-thread work so its effects show.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject user(String uid) {
        // Linear scan of the server's user records by uid; the first match wins, and null means
        // none.
        for (JsonObject record : server.records("user")) {
            if (uid.equals(record.get("user").getAsString())) {
                return record;
            }
        }
        return null;
    }

    private static String name(String uid) {
        JsonObject user = user(uid);
        // Null both when the user has no record and when the record has no name.
        return user != null && user.has("name") ? user.get("name").getAsString() : null;
    }

    /** Picks the avatar from the album on the user info screen. */
    private static void pickAvatar(CompleteUserInfoActivity info) throws Exception {
        info.findViewById(R.id.civ_dialog_pro_pic).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        // Child 1 of the sheet is the album entry.
        sheet.getChildAt(1).performClick();
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        // Returns once the screen holds the picked bitmap.
        await(() -> info.profileBitmap != null);
    }

    /** A picture in the gallery. */
    private static Intent picked() {
        // File Uri relative to the working directory, pointing at a picture among the server's
        // stored objects.
        return new Intent().setData(Uri.fromFile(new File("stubs/server-data/objects/ugc-pic/work_1.jpg")));
    }
}
