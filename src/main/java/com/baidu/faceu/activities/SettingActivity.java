/*
 * Settings screen that shows the size of the app's cached media, offers to clear it after a
 * confirm dialog, opens the about page and logs the user out. onCreate binds the views, then
 * calculateCacheSize resets the three size counters and starts SettingCacheSizeTask on a new
 * thread, while uiHandler is the Handler the page keeps for that work. The clean button shows a
 * ConfirmDialog wired to clearCacheListener and also queues a theme query whose response goes to
 * themeResponse. onResume checks the login state again so the logout button follows it.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dialog.ConfirmDialog;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.request.QueryActivityThemeRequest;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;

/**
 * Description: 设置界面，包括清理缓存、关于我们以及退出登录
 */

public class SettingActivity extends Activity implements View.OnClickListener {
	static final String TAG = SettingActivity.class.getSimpleName();

	private static final int UNUSED_CODE_1 = 10001;

	private RelativeLayout aboutUsLayout;
	private static final int TAG_UNUSED = 0x2710;
	Button cleanButton;

	private Button logoutButton;

	TextView cacheSizeText;
	private ImageView backButton;
	String picCacheDir;
	String videoCacheDir;
	String cacheTag;
	private static final int UNUSED_CODE_2 = 0;

	private static final int UNUSED_COLOR = 0x333333;

	/**
	 * Size counters, set back to zero by calculateCacheSize before each background calculation
	 * starts.
	 */
	long imageCacheSize = 0, videoCacheSize = 0, otherCacheSize = 0;
	SapiAccount currentAccount = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		MyApplication.addActivity(this);
		initViews();
		calculateCacheSize();
		setListeners();
	}

	private void initViews() {
		aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
		cleanButton = (Button) findViewById(R.id.btn_clean);
		cacheSizeText = (TextView) findViewById(R.id.tv_buffer_size);
		backButton = (ImageView) findViewById(R.id.back);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		// The cache folders are the faceu subfolders of the shared Movies and Pictures directories
		// on external storage.
		videoCacheDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "faceu")
				.toString();
		picCacheDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "faceu")
				.toString();
		Logger.info(TAG, "tempPicFilePath : " + videoCacheDir);
		Logger.info(TAG, "tempVideoFilePath : " + picCacheDir);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 计算faceu的缓存大小
	 */
	public void calculateCacheSize() {
		imageCacheSize = 0;
		otherCacheSize = 0;
		videoCacheSize = 0;
		// The placeholder text stays until the background task's result replaces it; each call
		// starts another thread, with no check for one already running.
		cacheSizeText.setText(getApplicationContext().getResources().getString(R.string.str_calculating));
		new Thread(new SettingCacheSizeTask(this)).start();
	}

	private void setListeners() {
		aboutUsLayout.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	Handler uiHandler = new SettingCacheHandler(this);

	@SuppressWarnings("deprecation")
	private void logout2() {
		// logout() runs only when the session's uid equals the value getSession("uid") returns;
		// the material list refresh, the AppState.isLogout flag, removing the account and closing
		// the page happen either way.
		currentAccount = SapiAccountManager.getInstance().getSession();
		if (currentAccount.uid.equals(SapiAccountManager.getInstance().getSession("uid"))) {
			SapiAccountManager.getInstance().logout();
		}
		MaterialManager.getInstance(getApplicationContext()).refreshExcellentDataList();
		AppState.isLogout = true;
		SapiAccountManager.getInstance().removeLoginAccount(currentAccount);
		finish();
	}

	QueryActivityThemeRequest.MyActivityResponse themeResponse = new ActivityThemeResponseListener(this);

	ConfirmDialog confirmDialog = null;
	ConfirmDialog.Callback clearCacheListener = new ClearCacheConfirmListener(this);
	private DeleteDialog loadingDialog;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			Analytics.onEvent(MyApplication.getContext(), "eventBakSetting", "backSetting");

			closePage();
			break;
		case R.id.rl_about_us:
			Analytics.onEvent(MyApplication.getContext(), "eventAboutUs", "aboutUs");

			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.btn_clean:
			Analytics.onEvent(MyApplication.getContext(), "eventClean", "clean");
			showClearCacheDialog();
			// Besides the dialog, a theme query is queued on the shared Volley queue;
			// DefaultRetryPolicy(10000, 1, 1.0f) allows one retry, and Volley adds timeout times
			// multiplier after a failure, so the attempts wait 10 s and then 20 s.
			QueryActivityThemeRequest themeRequest = new QueryActivityThemeRequest("http://api.example/api", null,
					themeResponse);
			themeRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1.0f));
			MyApplication.getVolleyQueue().add(themeRequest);

			break;
		case R.id.btn_logout:
			Analytics.onEvent(MyApplication.getContext(), "eventLogout", "logout");

			logout2();

			break;
		}
	}

	/**
	 * 关闭设置页面
	 */
	public void closePage() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes a showing confirm dialog and leaves the page only when no dialog was
		// created or it is already closed.
		if (confirmDialog != null) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	public void showClearCacheDialog() {
		// A new dialog is created on each tap and replaces the reference, so onBackPressed checks
		// only the latest one.
		confirmDialog = new ConfirmDialog(this, MyApplication.getContext().getResources()
				.getString(R.string.str_delete_faceu_buffer),
				MyApplication.getContext().getResources().getString(R.string.str_confirm), MyApplication.getContext()
						.getResources().getString(R.string.str_cancel));
		confirmDialog.setListener(clearCacheListener);
		confirmDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		// Re-evaluated on every resume so the logout button follows the current login state
		// whenever the user returns to this page.
		updateLogoutVisibility();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	private DeleteDialog.DeleteCallback dialogListener = new EmptyDialogCallback(this);

	public void updateLogoutVisibility() {
		if (SapiAccountManager.getInstance().isLogin()) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}
}
