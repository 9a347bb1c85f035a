/*
 * Collects a nickname, a gender and an optional profile picture, and submits them through the
 * UserInfoManager singleton for the current session's uid. onCreate reads the intent flag, binds
 * the views, and registers a sync callback built with this activity; dismiss clears that callback
 * before finishing. Tapping the profile picture opens an action sheet whose two options are
 * listener objects built with this activity. Their results come back through onActivityResult and
 * are loaded by LoadPhotoTask on a new thread. submit takes one of two paths depending on whether
 * profileBitmap has been set.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.widget.ActionSheetDialog;
import com.baidu.faceu.widget.CircleImageView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.userinfo.UserInfoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompleteUserInfoActivity extends Activity  implements View.OnClickListener {
	static final String TAG = CompleteUserInfoActivity.class.getSimpleName();

	public static final int PIC_SIZE = 200;
	private static final int REQUEST_GALLERY = 0x01;
	public static final int REQUEST_CAMERA = 0x02;
	private static final int SEX_MALE = 0;
	private static final int SEX_FEMALE = 1;
	/**
	 * Only this value disables the submit button; any other value passed to updateSubmitButton
	 * enables it.
	 */
	private static final int STATE_DISABLED = 1;

	CircleImageView profilePic;
	EditText nameEdit;
	private ImageView editNameBackground;
	private ImageView femaleIcon;
	private ImageView maleIcon;
	private Button submitButton;

	/**
	 * No method in this class assigns it, so it stays null unless set from outside; submit uses it
	 * to choose the upload path.
	 */
	Bitmap profileBitmap;
	int sex = SEX_MALE;

	/**
	 * Set by handleIntent from the "extra_is_update_user_info" extra, and false when that extra is
	 * absent.
	 */
	private boolean isUpdateUserInfo = false; //是否通过编辑界面进入


    /**
     * Created with the activity itself, registered in onCreate, and cleared by unregisterListener
     * so the singleton stops holding this activity.
     */
    UserInfoManager.UserInfoSyncCallback userInfoListener = new CompleteUserInfoCallback(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_user_info);
		handleIntent(getIntent());

		initViews();
		setListeners();

		UserInfoManager.getInstance().setSyncCallback(userInfoListener);
	}

	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newer intent instead
		// of the launch intent.
		setIntent(intent);
		handleIntent(intent);
	}

	public void handleIntent(Intent data){
		if(null!=data){
			isUpdateUserInfo = data.getBooleanExtra("extra_is_update_user_info",false);
			Logger.info(TAG,"mIsUpdateUserInfo : "+isUpdateUserInfo);
		}
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_edit_name);
        editNameBackground = (ImageView) findViewById(R.id.iv_edit_name_pan);

		femaleIcon = (ImageView)findViewById(R.id.civ_sex_female);
		maleIcon = (ImageView)findViewById(R.id.civ_sex_male);

		submitButton = (Button) findViewById(R.id.btn_submit);

		profilePic = (CircleImageView) findViewById(R.id.civ_dialog_pro_pic);

		// The screen starts with male selected and the submit button disabled until
		// updateSubmitButton is called with a value other than STATE_DISABLED.
		setSex(SEX_MALE);
		updateSubmitButton(STATE_DISABLED);
	}

	private void setListeners() {
		nameEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		profilePic.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);

		nameEdit.setFocusable(true);
		nameEdit.addTextChangedListener(new CompleteUserInfoTextWatcher(this));
	}


	public void showPickDialog() {

		new ActionSheetDialog(CompleteUserInfoActivity.this).builder().setTitle("从像机获取素材").setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("拍摄", ActionSheetDialog.SheetColor.Blue,
						new CameraOptionListener(this)).addSheetItem("从相册选取", ActionSheetDialog.SheetColor.Blue,
						new AlbumOptionListener(this)).show();

		Analytics.onEvent(MyApplication.getContext(), "EventFaceListCamera", "EventClick");


	}


	public void updateSubmitButton(int type) {
		if (type == STATE_DISABLED) {
			submitButton.setBackgroundResource(R.drawable.bg_dialog_submit_not_click);
			submitButton.setClickable(false);
		} else {
			submitButton.setBackgroundResource(R.drawable.btn_dialog_submit);
			submitButton.setClickable(true);
		}
	}

	/**
	 * Values other than SEX_MALE and SEX_FEMALE change neither the icons nor the sex field.
	 */
	public void setSex(int sex) {
		if (sex == SEX_MALE) {
			maleIcon.setImageResource(R.drawable.icon_man_select);
			femaleIcon.setImageResource(R.drawable.icon_woman_noselect);
			this.sex = SEX_MALE;
		} else if (sex == SEX_FEMALE) {
			femaleIcon.setImageResource(R.drawable.icon_woman_select);
			maleIcon.setImageResource(R.drawable.icon_man_noselect);
			this.sex = SEX_FEMALE;
		}
	}

	public void submit() {
        //有头像才走上传
        if(profileBitmap != null){
            // With a picture, the whole submission runs in SubmitUserInfoTask on a new thread, so
            // the empty-name check below does not run on this path.
            new Thread(new SubmitUserInfoTask(this)).start();
        }else {
			String nickName = nameEdit.getText().toString();
			String uid = SapiAccountManager.getInstance().getSession().uid;
			// A whitespace-only name such as "  " is not empty and passes; only null or "" shows
			// the toast.
			if (!TextUtils.isEmpty(nickName) && nickName.length() > 0) {
				UserInfoManager.getInstance().updateUserNameAndGender(uid, nickName, sex);
				Logger.info(TAG, "submit user info no pro pic");
			} else {
				ToastUtil.showToast(CompleteUserInfoActivity.this, R.string.str_username_empty);
			}

        }
	}

    /**
     * Writes profileBitmap as a JPEG at quality 100 to the path createPicFilePath gives for the
     * session uid. The path is assigned before the stream opens, so it is returned even when
     * opening the file throws FileNotFoundException.
     */
    public String saveBitmapToFile() {
        FileOutputStream fout = null;
        String uid = SapiAccountManager.getInstance().getSession().uid;
        String filePath = null;
        try {
            filePath = UserInfoManager.createPicFilePath(uid);
            fout = new FileOutputStream(new File(filePath));
            profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether or not compress succeeds.
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

	public void unregisterListener() {
		UserInfoManager.getInstance().setSyncCallback(null);
	}

	public void dismiss() {
		Logger.info(TAG, "dismiss self");
		unregisterListener();
        finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.civ_dialog_pro_pic:
				showPickDialog();
				break;
			case R.id.et_edit_name:
                // Tapping the name field hides its background image and clears the hint.
                editNameBackground.setVisibility(View.GONE);
				nameEdit.setHint("");
				break;
			case R.id.civ_sex_male:
				setSex(SEX_MALE);
				break;
			case R.id.civ_sex_female:
				setSex(SEX_FEMALE);
				break;
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
        // A camera result carries a file path in the "KeyFilePath" extra, which is turned into a
        // file Uri; a gallery result carries its Uri directly. Both paths call processPic with
        // isRotate false.
        if (REQUEST_CAMERA == requestCode) {
            if (Activity.RESULT_OK == resultCode && data.getExtras() != null) {
                Logger.debug("userinfo", "take pic ret " + data.getExtras().getString("KeyFilePath"));
                String filePath = data.getExtras().getString("KeyFilePath");
                if (filePath != null) {
                    processPic(Uri.fromFile(new File(filePath)), false);
                }
            }
        } else if (REQUEST_GALLERY == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Logger.debug("userinfo", "select pic ret " + data.getData());
                processPic(data.getData(), false);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
    	// back presses are ignored on this screen
    }


    private void processPic(Uri uri, boolean isRotate) {
        Logger.debug("userinfo", "the uri is " + uri);
        // Decoding the chosen photo runs on a new thread instead of the UI thread.
        new Thread(new LoadPhotoTask(this, uri, isRotate)).start();
    }
}
