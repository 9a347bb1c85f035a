/*
 * Personal center screen. On every resume it switches between the logged-in and logged-out layouts
 * according to the account session. When logged in, it shows the name and avatar held by
 * UserInfoManager and, if online and allowed by shouldRefreshInfo, asks for fresh user info. The
 * nickname is edited in place: a tap swaps the name text for an edit field, and confirming writes
 * the name back and sends it to UserInfoManager. Avatar changes start from a popup menu.
 * onActivityResult uploads a camera photo directly, or sends a picked gallery image to a crop
 * screen (request 100) and uploads the cropped file on a background thread.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.login.LoginActivity;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.fragments.MyWorkFragment;
import com.baidu.faceu.request.base.HttpResponseListener;
import com.baidu.faceu.request.manager.UserMaterialManager;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.util.UriUtil;
import com.baidu.faceu.widget.CircleImageView;
import com.baidu.faceu.widget.MyPopupMenuView;
import com.baidu.userinfo.UserInfoManager;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.util.List;

public class PersonalCenterActivity extends Activity implements View.OnClickListener {
    public static final int REQUEST_CODE_EDIT = 200;
    static final String TAG = PersonalCenterActivity.class.getSimpleName();
    /**
     * Request codes matched in onActivityResult. The crop step uses the literal 100 there instead
     * of a constant.
     */
    private static final int REQUEST_SELECT_PIC = 1;
    private static final int REQUEST_TAKE_PIC = 2;

    /**
     * Reassigned from the system service on each hideKeyboard call.
     */
    InputMethodManager inputMethodManager;

    private RelativeLayout notLoginLayout;
    private RelativeLayout loggedInLayout;
    private RelativeLayout myCreationLayout;
    private RelativeLayout myMaterialLayout;
    private RelativeLayout feedBackLayout;
    private RelativeLayout settingLayout;

    private View firstDividerLine;
    private View secondDividerLine;

    private Button loginButton;
    private ImageView backButton;
    private ImageView editNickNameButton;
    private ImageView confirmButton;

    private RelativeLayout editNickNameLayout;
    EditText nickNameEdit;
    TextView nickNameText;
    CircleImageView avatarView;

    private MyPopupMenuView popupMenu;

    /**
     * When true, onResume queries user info over the network. onResume sets it back to true after
     * a skipped query, so setting it false suppresses only the next refresh.
     */
    boolean shouldRefreshInfo = true;

    /**
     * Built once per activity instance and bound to it.
     */
    HttpResponseListener responseListener = new PersonalCenterRequestListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        this.bindViews();
        this.bindListeners();

        Logger.debug("userinfo", "onCreate");
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open avatar popup menu. Only when the menu is not visible does it
        // leave the screen.
        if(popupMenu.getVisibility() == View.VISIBLE) {
            this.popupMenu.setVisibility(View.GONE);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = SapiAccountManager.getInstance().isLogin();
        Logger.info(TAG, "isLogin :  " + isLogin);
        Logger.debug("userinfo", "onResume");

        SapiAccountManager.getInstance().getSession();

        // Login state is checked again here; the value logged above is not reused for the branch.
        if (SapiAccountManager.getInstance().isLogin()) {
            showLoggedInState();
            String uid = SapiAccountManager.getInstance().getSession().uid;
            String userName = UserInfoManager.getInstance().getUserName(uid);
            Bitmap userIcon = UserInfoManager.getInstance().getUserIcon(uid);

            // A missing cached name falls back to the default-name string. startNickNameEdit
            // recognises that string and clears it.
            if (userName != null) {
                this.nickNameText.setText(userName);
            } else {
                this.nickNameText.setText(getString(R.string.str_default_nick_name));
            }
            if (userIcon != null) {
                this.avatarView.setImageBitmap(userIcon);
            } else {
                this.avatarView.setImageResource(R.drawable.btn_personal_pro_pic);
            }

            // Both conditions must hold: with no connection, or with the flag false, only the
            // cached name and avatar are shown.
            if (NetworkUtil.isConnected(MyApplication.getContext()) && shouldRefreshInfo == true) {
                UserInfoManager.getInstance().queryUserInfo(uid, new PersonalCenterAvatarCallback(this));
            }
            // Re-arms the refresh so later resumes query again.
            if(shouldRefreshInfo != true) {
                shouldRefreshInfo = true;
            }
        } else {
            this.showLoggedOutState();
        }
    }

    private void bindViews() {
        this.notLoginLayout = (RelativeLayout) findViewById(R.id.rl_not_login);
        this.loggedInLayout = (RelativeLayout) findViewById(R.id.rl_logined);

        this.myCreationLayout = (RelativeLayout) findViewById(R.id.rl_my_creation);
        this.myMaterialLayout = (RelativeLayout) findViewById(R.id.rl_my_material);
        this.feedBackLayout = (RelativeLayout) findViewById(R.id.rl_user_feed_back);
        this.settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);

        this.firstDividerLine = (View) findViewById(R.id.first_deviding_line);
        this.secondDividerLine = (View) findViewById(R.id.second_deviding_line);

        this.loginButton = (Button) findViewById(R.id.btn_login);
        this.backButton = (ImageView) findViewById(R.id.iv_back);

        this.editNickNameButton = (ImageView) findViewById(R.id.iv_edit_pan);
        // The edit pen starts hidden, and startNickNameEdit and confirmNickName also set it GONE.
        // Tapping the name text is therefore the visible way into editing.
        this.editNickNameButton.setVisibility(View.GONE);
        this.confirmButton = (ImageView) findViewById(R.id.iv_confirm);

        this.nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        this.nickNameEdit = (EditText) findViewById(R.id.et_edit_nick_name);
        this.editNickNameLayout = (RelativeLayout) findViewById(R.id.rl_edit_nick_name);
        this.avatarView = (CircleImageView) findViewById(R.id.civ_pro_pic);
        popupMenu = (MyPopupMenuView) findViewById(R.id.person_pop_menu);
        // Items chosen in the avatar popup are handled by this callback, which is given the
        // activity.
        popupMenu.setMenuCallback(new PersonalCenterPopupMenuListener(this));
    }

    private void bindListeners() {
        this.myCreationLayout.setOnClickListener(this);
        this.myMaterialLayout.setOnClickListener(this);
        this.feedBackLayout.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.editNickNameButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.nickNameText.setOnClickListener(this);
        // Each change to the nickname field is passed to the watcher, which is given the activity.
        this.nickNameEdit.addTextChangedListener(new NickNameLengthWatcher(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the creation and material entries and their dividers along with the account header,
     * leaving feedback and settings reachable while logged out.
     */
    public void showLoggedOutState() {
        this.notLoginLayout.setVisibility(View.VISIBLE);
        this.loggedInLayout.setVisibility(View.GONE);

        this.myCreationLayout.setVisibility(View.GONE);
        this.myMaterialLayout.setVisibility(View.GONE);

        this.firstDividerLine.setVisibility(View.GONE);
        this.secondDividerLine.setVisibility(View.GONE);
    }

    public void showLoggedInState() {
        this.notLoginLayout.setVisibility(View.GONE);
        this.loggedInLayout.setVisibility(View.VISIBLE);

        this.myCreationLayout.setVisibility(View.VISIBLE);
        this.myMaterialLayout.setVisibility(View.VISIBLE);

        this.firstDividerLine.setVisibility(View.VISIBLE);
        this.secondDividerLine.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the inline editor prefilled with the current name. The default placeholder name is
     * turned into an empty field so it does not have to be deleted first.
     */
    public void startNickNameEdit() {
        String nickName = this.nickNameText.getText().toString();

        Logger.info(TAG, "1 nickName:" + nickName);

        if (nickName != null && nickName.equals(this.getString(R.string.str_default_nick_name))) {
            nickName = "";
        }
        Logger.info(TAG, "2 nickName:" + nickName);

        this.editNickNameLayout.setVisibility(View.VISIBLE);
        this.editNickNameButton.setVisibility(View.GONE);
        this.nickNameText.setVisibility(View.GONE);
        this.nickNameEdit.setText(nickName);
        this.nickNameEdit.setFocusable(true);
        this.nickNameEdit.setFocusableInTouchMode(true);
        this.nickNameEdit.requestFocus();

        InputMethodManager inputManager  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT. It requests the keyboard for the field that
        // has just taken focus.
        inputManager.showSoftInput(this.nickNameEdit, 1);

        // Places the cursor after the prefilled text: "Tom" puts it at 3, and an empty field puts
        // it at 0.
        if (this.nickNameEdit.getText().toString() != null
                && this.nickNameEdit.getText().toString().length() > 0) {
            Logger.info(TAG, "3 ");
            this.nickNameEdit.setSelection(this.nickNameEdit.getText().toString().length());
        } else {
            Logger.info(TAG, "4 ");
            this.nickNameEdit.setSelection(0);
        }
    }

    /**
     * Empty input shows a toast and keeps the old name. A name equal to the displayed one changes
     * nothing and sends no update. In every case the editor closes and the name text is shown
     * again.
     */
    public void confirmNickName() {
        String userNickName = this.nickNameEdit.getText().toString();
        if (userNickName != null && userNickName.length() != 0) {
            if (!userNickName.equals(this.nickNameText.getText().toString())) {
                this.nickNameText.setText(userNickName);
                // Relies on a logged-in session; the editor is reachable only from the logged-in
                // layout.
                String uid = SapiAccountManager.getInstance().getSession().uid;
                UserInfoManager.getInstance().updateUserName(uid, userNickName);
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.str_no_empty_name));
        }
        this.editNickNameLayout.setVisibility(View.GONE);
        this.editNickNameButton.setVisibility(View.GONE);
        this.nickNameText.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty edit that differs from the shown name is copied into the name text, and an
     * identical one shows a toast. An empty edit rewrites the old text, leaving the display
     * unchanged. Nothing is sent to the server here.
     */
    public void syncNickName() {
        String oldUserNickName = this.nickNameText.getText().toString();
        String newUserNickName = this.nickNameEdit.getText().toString();
        if (this.nickNameEdit.getText().toString().length() > 0) {
            if (newUserNickName.equals(oldUserNickName)) {
                ToastUtil.showToast(this, "用户名一样");
            } else {
                this.nickNameText.setText(newUserNickName);
            }
        } else {
            this.nickNameText.setText(oldUserNickName);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The name text and the edit pen both open the editor, but only the name-text tap logs an
        // analytics event. The avatar tap only shows the popup menu.
        switch (v.getId()) {
            case R.id.iv_back:
                PersonalCenterActivity.this.finish();
                break;
            case R.id.btn_login:
                intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
                break;
            case R.id.civ_pro_pic:
                Analytics.onEvent(MyApplication.getContext(), "eventChangeProPic", "changeProPic");
                PersonalCenterActivity.this.popupMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_nick_name:
                Analytics.onEvent(MyApplication.getContext(), "eventEditNickName", "editNickName");
                startNickNameEdit();
                break;
            case R.id.iv_edit_pan:
                startNickNameEdit();
                break;
            case R.id.iv_confirm:
                confirmNickName();
                // Hidden after confirming so the keyboard does not stay open over the restored
                // name text.
                hideKeyboard();
                break;
            case R.id.rl_my_creation:
                Analytics.onEvent(MyApplication.getContext(), "eventMyCreation", "loginMyCreation");
                intent = PDManager.getIntent(MyWorkFragment.class);
                // Both entries open the same MyWorkFragment page and differ only in the
                // my_work_request_type extra: 1 here, 3 below.
                intent.putExtra("my_work_request_type", 1);
                startActivity(intent);
                break;
            case R.id.rl_my_material:
                Analytics.onEvent(MyApplication.getContext(), "eventMyMaterial", "myMaterial");
                intent = PDManager.getIntent(MyWorkFragment.class);
                intent.putExtra("my_work_request_type", 3);
                startActivity(intent);
                break;
            case R.id.rl_user_feed_back:
                startActivity(new Intent(this, UserFeedBackActivity.class));
                break;
            case R.id.rl_setting:
                Analytics.onEvent(MyApplication.getContext(), "eventSetting", "setting");
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Reads the local material list from MaterialManager and hands the whole list to
     * UserMaterialManager for upload. Both singletons are given the application context, not the
     * activity.
     */
    public void uploadMaterial() {
        Logger.info(TAG, "uploadMaterial");
        List<LocalMaterial> localMaterials =
                MaterialManager.getInstance(this.getApplicationContext()).getLocalMaterialList();
        UserMaterialManager.getInstance(this.getApplicationContext()).uploadUserMaterial(localMaterials);
    }

    private void hideKeyboard() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active, using the nickname field's
        // window token.
        if(inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.nickNameEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result carries the photo path in the KeyFilePath extra and is uploaded without
        // the crop step. A missing path uploads nothing.
        if (REQUEST_TAKE_PIC == requestCode) {

            if (Activity.RESULT_OK == resultCode && data.getExtras() != null) {
                Logger.debug("userinfo", "take pic ret " + data.getExtras().getString("KeyFilePath"));

                String imagePath =
                        data.getExtras().getString("KeyFilePath");
                if (imagePath != null) {
                    Uri returnedUri = Uri.fromFile(new File(imagePath));
                    this.uploadAvatar(returnedUri, false);
                }
            }
        } else if (REQUEST_SELECT_PIC == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Logger.debug("userinfo", "select pic ret " + data.getData());
                // A gallery pick is resolved to a file path and sent to the confirm/crop screen,
                // marked as coming from this screen. Its result returns here with request code
                // 100.
                Intent intent = new Intent(this, FaceListCameraConfirmActivity.class);
                intent.putExtra("image_uri",
                        UriUtil.getPath(getApplicationContext(), data.getData()));
                intent.putExtra("KeyFromPersonal", true);
                startActivityForResult(intent, 100);
            }
        } else if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The crop screen returns the cropped file's path in the camera_cut_file extra.
                File newFile = new File(data.getStringExtra("camera_cut_file"));
                Logger.debug("userinfo", "pic return  " + newFile.toString());
                this.uploadAvatar(Uri.fromFile(newFile), false);
            }
        }
    }

    /**
     * Each call starts a new thread running an AvatarSaveTask with this activity, the image URI
     * and the isFile flag. Both callers pass false.
     */
    private void uploadAvatar(Uri filePath, boolean isFile) {
        Logger.debug("userinfo", "the uri is " + filePath);
        new Thread(new AvatarSaveTask(this, filePath, isFile)).start();
    }
}
