/*
 * Builds a delete confirmation dialog from the dialog_delete layout, 260 dp wide, whose buttons
 * call the DeleteCallback through the package-level ConfirmClickListener and CancelClickListener.
 * Texts may be set before or after the views exist: they are stored in fields and applied in
 * initViews, while later calls refresh only the title view directly.
 */
package com.baidu.faceu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.util.DensityUtil;
import com.baidu.faceu.util.Logger;

public class DeleteDialog extends Dialog {
    private static final String TAG = DeleteDialog.class.getSimpleName();
	private Context context;
	/**
	 * Package-private so the click listener classes can reach it; null when the one-argument
	 * constructor is used.
	 */
	DeleteCallback listener;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private String title;
	private String confirmText;
	private String cancelText;

	/**
	 * Sets context but leaves listener unset; only the two-argument constructor sets the listener.
	 */
	public DeleteDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DeleteDialog(Activity context, DeleteCallback listener) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_delete, null);
		this.setContentView(view);

		titleView = (TextView) view.findViewById(R.id.tv_title);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);

		// Null or empty texts leave the layout's default text in place.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}

		if(!TextUtils.isEmpty(cancelText)){
			cancelButton.setText(cancelText);
		}

		if(!TextUtils.isEmpty(confirmText)){
			confirmButton.setText(confirmText);
		}

		Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		Logger.info(TAG, "width : " + d.widthPixels);
		Logger.info(TAG, "width : " + d.widthPixels * 0.75);
		// Width is fixed at 260 dp converted to pixels; the logged screen widths do not affect it.
		params.width = DensityUtil.dip2px(context, 260.0F);
        dialogWindow.setAttributes(params);

		bindListeners();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Writes x and y into the window's layout params, where the window gravity decides how the
	 * offsets are read.
	 */
	public void setPosition(int x, int y){
		Window window = getWindow();
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.x=x;//新位置X坐标
		lp.y=y;//新位置Y坐标
		window.setAttributes(lp);
	}

	/**
	 * Once the views exist, only the title is refreshed; button texts set after onCreate are
	 * stored but never shown.
	 */
	public void setTexts(String title, String cancelText, String confirmText){
		this.title = title;
		this.cancelText = cancelText;
		this.confirmText = confirmText;

		if(null != titleView){
			if(!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
		}
	}

	public void setTextResources(int title_id, int cancelText_id, int confirmText_id){
		// Needs context. The ids are resolved at call time.
		this.title = (String)context.getText(title_id);
		this.cancelText = (String)context.getText(cancelText_id);
		this.confirmText = (String)context.getText(confirmText_id);

		if(null != titleView){
			if(!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
		}
	}

	public interface DeleteCallback {
		void onConfirm();
		void onCancel();
	}
}
