/*
 * Title bar built from the view_titlebar layout, with a back image, a centre title and optional
 * left and right text or image slots. Every constructor runs init, which looks up all slots, hides
 * the optional ones and routes back-button clicks to this view's onClick. The slot fields are
 * public so the hosting screen can set their content and make them visible.
 */
package com.baidu.android.toolkit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.toolkit.R;

public class TitlebarView extends RelativeLayout implements View.OnClickListener{

	private Context mContext;
	public ImageView mImageViewBack;
	public ImageView mImageViewR1;
	public TextView mTextViewTitle;
	public TextView mTextViewL1;
	public TextView mTextViewR1;
	public TextView mTextViewR2;
	
	public TitlebarView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public TitlebarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public TitlebarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	/**
	 * The layout is inflated without being attached. addView then adds it with explicit
	 * full-width, wrap-content params, which replace whatever the layout root declared.
	 */
	private void init(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_titlebar, this, false);
		mImageViewBack = (ImageView) view.findViewById(R.id.main_title_bar_l);
		mTextViewTitle = (TextView) view.findViewById(R.id.main_title_bar_m);
		mImageViewR1 = (ImageView) view.findViewById(R.id.main_title_bar_r_i);
		mTextViewL1 = (TextView) view.findViewById(R.id.main_title_bar_l_tv);
		mTextViewR1 = (TextView) view.findViewById(R.id.main_title_bar_r_t);
		mTextViewR2 = (TextView) view.findViewById(R.id.main_title_bar_r_t2);
		
		// hide the component
		mTextViewL1.setVisibility(View.GONE);
		mImageViewR1.setVisibility(View.GONE);
		mTextViewR1.setVisibility(View.GONE);
		mTextViewR2.setVisibility(View.GONE);
		
		mImageViewBack.setOnClickListener(this);
		
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		// Pressing back closes the hosting screen only when the context is an Activity; in any
		// other context the click does nothing.
		if(v.getId() == R.id.main_title_bar_l){
			if(mContext instanceof  Activity){
				((Activity)mContext).finish();
			}
		}
	}


}
