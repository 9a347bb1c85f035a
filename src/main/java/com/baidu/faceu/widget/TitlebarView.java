/*
 * Title bar that inflates a fixed layout with a left button, a center title and optional left and
 * right text or icon views. The optional views start hidden and are exposed as public fields for
 * callers to fill and show. Only the left button gets a listener, which closes the hosting
 * Activity.
 */
package com.baidu.faceu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.faceu.R;

public class TitlebarView extends RelativeLayout implements View.OnClickListener {

    public ImageView leftButton;
    public TextView titleView;
    public ImageView rightIcon;
    public TextView leftText;
    public TextView rightText;
    public TextView rightText2;

    private Context context;
    
    public TitlebarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        initView();
    }
    
    public TitlebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        
        initView();
    }
    
    private void initView() {
        // The layout is inflated with this view as parent but not attached, so its XML layout
        // params are resolved for a RelativeLayout. addView below then replaces them with
        // full-width params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, false);
        leftButton = (ImageView)view.findViewById(R.id.main_title_bar_l);
        titleView = (TextView)view.findViewById(R.id.main_title_bar_m);
        rightIcon = (ImageView)view.findViewById(R.id.main_title_bar_r_i);
        leftText = (TextView) view.findViewById(R.id.main_title_bar_l_tv);
        rightText = (TextView) view.findViewById(R.id.main_title_bar_r_t);
        rightText2 = (TextView) view.findViewById(R.id.main_title_bar_r_t2);

        leftText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Only the left button is registered as a click target. It finishes the screen only when
        // the view was built with an Activity context; otherwise the click does nothing.
        if (v.getId() == R.id.main_title_bar_l && (context instanceof Activity)) {
            ((Activity)context).finish();
        }
    }

}
