/*
 * Shows a title with confirm and cancel labels given at construction, inflated from the
 * dialog_delete_buffer layout. The window is sized to 80% of the screen width, and the two clicks
 * are routed to a Callback supplied through setListener.
 */
package com.baidu.faceu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.faceu.R;

public class ConfirmDialog extends Dialog {
	private Context context;
	private String title;
	private String confirmText;
	private String cancelText;
	private Callback listener;

	public ConfirmDialog(Context context, String title, String confirmText, String cancelText) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		this.title = title;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Runs from onCreate, so only the texts passed to the constructor are ever shown; the width
	 * truncates, e.g. a 1080-pixel screen gives 864.
	 */
	public void initViews(){
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_delete_buffer, null);
		this.setContentView(view);
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		TextView confirmTextView = (TextView) view.findViewById(R.id.confirm);
		TextView cancelTextView = (TextView) view.findViewById(R.id.cancel);

		titleTextView.setText(this.title);
		confirmTextView.setText(this.confirmText);
		cancelTextView.setText(this.cancelText);
		confirmTextView.setOnClickListener(new ButtonClickListener());
		cancelTextView.setOnClickListener(new ButtonClickListener());
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		params.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(params);
	}
	
	private class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each view gets its own instance, and the view id picks the callback method;
			// setListener must have been called before the first click.
			switch (v.getId()) {
			case R.id.confirm:
				listener.onConfirm();
				break;
			case R.id.cancel:
				listener.onCancel();
				break;
			}
		}
		
	}
	
	public interface Callback{
		public void onConfirm();
		public void onCancel();
	}
	
	public void setListener(Callback listener) {
		this.listener = listener;
	}
}
