/*
 * Shows one material from the "material_star" intent extra and lets the user save it, use it, or
 * report it. Two panels share the screen. A "from" extra of 1 opens straight on the report panel
 * and creates neither the animator nor the receiver. Any other value shows the main panel, creates
 * a ViewAnimator to switch panels, and privately registers a receiver for "AddMaterialFinish",
 * which onDestroy unregisters. Save and use both need a login and otherwise start LoginActivity.
 * When the user is logged in, a LocalMaterial built from the entity is queued with
 * MaterialUploader, passing false for save and true for use.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.login.LoginActivity;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.material.MaterialUploader;
import com.baidu.faceu.util.IntentUtils;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ViewAnimator;
import com.baidu.sapi2.SapiAccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FaceListAddActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = FaceListAddActivity.class.getSimpleName();

	/**
	 * Set true once a use upload is queued; no method in this class reads it.
	 */
	boolean isUsed = false;

	/**
	 * A value of 1 means report-only mode: the main panel is hidden and cancel closes the screen.
	 */
	private int fromSource;

	private View mainPanel;
	private View reportPanel;
	private ImageView materialImage;

	// 主面板button
	private TextView reportButton;
	private TextView saveButton;
	private TextView useButton;
	private TextView cancelButton;

	// 举报面板button
	private TextView submitButton;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;

	/**
	 * Stays null in report-only mode, which is why onDestroy checks it before unregistering.
	 */
	private BroadcastReceiver finishReceiver;

	private ViewAnimator animator;

	private MaterialStarEntity material;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_list_add);
		// 初始画面
		mainPanel = findViewById(R.id.face_list_add_view);
		reportPanel = findViewById(R.id.face_list_add_view2);
		materialImage = (ImageView) findViewById(R.id.face_list_add_image);
		//主面板初始化
		reportButton = (TextView) findViewById(R.id.face_list_add_report);
		saveButton = (TextView) findViewById(R.id.face_list_add_save);
		useButton = (TextView) findViewById(R.id.face_list_add_use);
		cancelButton = (TextView) findViewById(R.id.face_list_add_cancel);


		//举报面板初始化
		submitButton = (TextView) findViewById(R.id.face_list_add_submit);
		// Submit stays disabled until one of the report checkboxes is checked.
		submitButton.setEnabled(false);
		checkBox1 = (CheckBox) findViewById(R.id.face_lsit_add_checkbox_1);
		checkBox2 = (CheckBox) findViewById(R.id.face_lsit_add_checkbox_2);
		checkBox3 = (CheckBox) findViewById(R.id.face_lsit_add_checkbox_3);


		reportButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		useButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);
		checkBox3.setOnCheckedChangeListener(this);

		material = (MaterialStarEntity) getIntent().getSerializableExtra("material_star");
		fromSource = getIntent().getIntExtra("from", 0);
		//设置图片
		if (!TextUtils.isEmpty(material.localPath)) {
			materialImage.setImageURI(Uri.parse(material.localPath));
		} else {
			ImageLoader.getInstance().displayImage(material.materialurl ,materialImage ,DisplayOptions.defaultOptions);
		}
		if (fromSource == 1) {
			mainPanel.setVisibility(View.GONE);
			reportPanel.setVisibility(View.VISIBLE);
		} else {
			animator = new ViewAnimator();
			finishReceiver = new FaceAddFinishReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("AddMaterialFinish");
			IntentUtils.registerPrivateReceiver(this, finishReceiver, intentFilter);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The three checkboxes act as a single choice: checking one clears the other two. Clearing
		// them calls back into this method with isChecked false, which only recomputes the submit
		// state.
		if (buttonView.getId() == R.id.face_lsit_add_checkbox_1 && isChecked) {
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
		}
		if (buttonView.getId() == R.id.face_lsit_add_checkbox_2 && isChecked) {
			checkBox1.setChecked(false);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);
		}
		if (buttonView.getId() == R.id.face_lsit_add_checkbox_3 && isChecked) {
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);
		}
		// Submit is enabled whenever any box is checked; unchecking the only checked box disables
		// it again.
		if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.face_list_add_report:
				Analytics.onEvent(this, "EventMaterialReport", "report");

				// Swaps to the report panel with a 1000 ms animation and no delay; the cancel
				// branch reverses the swap.
				animator.animateIn(reportPanel ,1000L ,0L);
				animator.animateOut(mainPanel ,1000L ,0L);

				break;
			case R.id.face_list_add_save:
				// Two events are sent under the same name, one labelled with the category from
				// getLabelName and one with "use save".
				Analytics.onEvent(this ,"EventAddGroupMaterialButton" ,getLabelName() );
				Analytics.onEvent(this, "EventAddGroupMaterialButton", "use save");
				if(SapiAccountManager.getInstance().isLogin()){
					// Save queues with false and closes at once; EmptyMaterialCallback ignores the
					// upload outcome.
					MaterialUploader.getInstance().queueUpload(this,buildLocalMaterial(),false,new EmptyMaterialCallback());
					finish();
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				Analytics.onEvent(MyApplication.getContext(), "EventFaceListAdd", "EventClick");
				break;
			case R.id.face_list_add_use:
				Analytics.onEvent(this, "EventAddSingleMaterialButton", "use");

				if(SapiAccountManager.getInstance().isLogin()){
					// Use queues with true but does not finish this activity here.
					MaterialUploader.getInstance().queueUpload(this,buildLocalMaterial(),true,new EmptyMaterialCallback());
					isUsed = true;
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				Analytics.onEvent(MyApplication.getContext(), "EventFaceListUse", "EventClick");
				break;
			case R.id.face_list_add_cancel:
				// In report-only mode there is no main panel to go back to, so cancel closes the
				// screen.
				if (fromSource == 1) {
					finish();
				} else {
					animator.animateIn(mainPanel ,1000L ,0L);
					animator.animateOut(reportPanel ,1000L ,0L);
				}
				break;
			case R.id.face_list_add_submit:
				Analytics.onEvent(MyApplication.getContext(), "EventFaceListReport", "EventClick");
				// Records an analytics event, shows a toast and closes.
				Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}

	/**
	 * Picks materialPath in order: localPath; else the ImageLoader disk-cache file for materialurl
	 * if it exists; else materialurl itself. For example, a material with no localPath and a
	 * cached URL gets the cache file's path. materialUrl is filled only for online materials whose
	 * isSearch is false. If both localPath and materialurl are empty, materialPath is left unset.
	 */
	private LocalMaterial buildLocalMaterial(){
		LocalMaterial localMaterial = new LocalMaterial();
		if(!TextUtils.isEmpty(material.localPath)){
			localMaterial.materialPath = material.localPath;
		}else if(!TextUtils.isEmpty(material.materialurl)){
			File filePath = ImageLoader.getInstance().getDiscCache().get(material.materialurl);
			if(filePath != null && filePath.exists()){
				localMaterial.materialPath = filePath.getPath();
			}else{
				localMaterial.materialPath = material.materialurl;
			}
			Logger.info(TAG, "isSearch : "+ material.isSearch);
			// 在线素材 ,非流沙搜下发的图片,才需要缓存
			if(!material.isSearch){
				localMaterial.materialUrl = material.materialurl;
			}
		}
		// Every material built here is marked with isRelease "1".
		localMaterial.isRelease = "1";
		localMaterial.ptsUrl = material.ptsurl;
		localMaterial.activityId = material.activityid;
		localMaterial.methodType = material.methodtype;
		localMaterial.materialKey = material.materialkey;
		localMaterial.materialName = material.materialname;
		return localMaterial;
	}

	/**
	 * Maps the numeric labelid to an analytics label. For example, "16" becomes "Funny" and "256"
	 * becomes "aqy". A labelid that fails to parse, such as "abc", leaves labelId at -1 and falls
	 * to the default branch, which returns the raw string "abc". A null material returns
	 * "Classic".
	 */
	private String getLabelName(){
		String labelName = "Classic";
		int labelId = -1;

		if(material != null){
			try {
				labelId = Integer.parseInt(material.labelid);
			}catch (Exception e){
			}
			switch (labelId){
				case 32:
					labelName ="Classic";
					break;
				case 1:
					labelName ="FemaleStars";
					break;
				case 2:
					labelName ="MaleStars";
					break;
				case 16:
					labelName ="Funny";
					break;
				case 4:
					labelName ="EuropeanStars";
					break;
				case 8:
					labelName ="Cartoon";
					break;
				case 256:
					labelName ="aqy";
					break;
				default:
					labelName = material.labelid;
					break;
			}
		}
		return labelName;
	}
	/**
	 * Upload callback that ignores the result.
	 */
	public static class EmptyMaterialCallback implements MaterialUploader.UploadCallback {

		/**
		 * Both methods are empty, so upload results never reach this screen.
		 */
		public void onSuccess(LocalMaterial material, String uniqueId) {
			// do nothing
		}

		public void onFailure(String error) {
			// do nothing
		}
	}

}
