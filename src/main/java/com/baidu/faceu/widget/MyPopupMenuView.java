/*
 * Full-size overlay with a centered menu of take-picture, gallery and cancel buttons over a
 * half-transparent black background. Button clicks go through onClick to an optional MenuCallback
 * and then hide the overlay. Any touch that reaches the overlay itself also hides it.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.faceu.R;

public class MyPopupMenuView extends RelativeLayout implements View.OnClickListener {

    /**
     * Guards initView so the menu is inflated and added only once per instance.
     */
    private boolean initialized = false;
    private Button takePicButton;
    private Button galleryButton;
    private Button cancelButton;
    private MenuCallback menuCallback;

    public MyPopupMenuView(Context context) {
        super(context);
        initView();
    }

    public MyPopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyPopupMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (!initialized) {
            initialized = true;
            // The menu is inflated without a parent, then added with explicit params that center
            // it in the overlay.
            View contentView = inflate(getContext(), R.layout.layout_pop_menu, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(contentView, params);

            takePicButton = (Button) findViewById(R.id.btn_take_pic);
            galleryButton = (Button) findViewById(R.id.btn_from_gallery);
            cancelButton = (Button) findViewById(R.id.btn_cancel);

            takePicButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            setBackgroundColor(0x80000000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the overlay is consumed, so a tap outside the buttons dismisses
        // it and nothing underneath receives the touch.
        setVisibility(View.GONE);
        return true;
    }

    public void setMenuCallback(MenuCallback callback) {
        this.menuCallback = callback;
    }
    
    public interface MenuCallback {
        public void onTakePic();
        public void onPickFromGallery();
    }

    @Override
    public void onClick(View v) {
        // Cancel and any other id fall to default, which only hides the menu. With no callback
        // set, the other two buttons also just hide it.
        switch(v.getId()) {
        case R.id.btn_take_pic:
            if (null != menuCallback) {
                menuCallback.onTakePic();
            }
            break;
        case R.id.btn_from_gallery:
            if (null != menuCallback) {
                menuCallback.onPickFromGallery();
            }
            break;
        default:
            break;
        }
        
        setVisibility(View.GONE);
    }
}
