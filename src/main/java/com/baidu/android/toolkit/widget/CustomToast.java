/*
 * Shows a message string inside a RelativeLayout by inflating the custom_toast_style1 layout and
 * filling in its custom_toast_message text view.
 */
package com.baidu.android.toolkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.toolkit.R;

public class CustomToast extends RelativeLayout{

	private Context mContext;

	public CustomToast(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public CustomToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public CustomToast(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Each call inflates a fresh copy of the message layout and appends it, so calling it twice
	 * leaves two message views stacked in this layout.
	 */
	public void setText(String text) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_toast_style1, null);
		TextView tv = (TextView) view.findViewById(R.id.custom_toast_message);
		tv.setText(text);
		this.addView(view);
	}
}
