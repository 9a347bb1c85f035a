/*
 * Base for screens with a title bar. initViews looks up the title text and both title buttons and
 * makes this activity their click listener; onClick forwards each click to a hook that subclasses
 * override. The setters do nothing while a view is still null.
 */
package com.baidu.faceu.activities.login;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.faceu.R;

public abstract class TitleBarActivity extends FragmentActivity implements View.OnClickListener {

    protected TextView titleText;
    protected ImageView titleBtnLeft;
    protected Button titleBtnRight;

    /**
     * Needs a layout with these ids already set; subclasses overriding it must call super first,
     * as ForgetPwdActivity does, before using the setters.
     */
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleBtnLeft = (ImageView) findViewById(R.id.title_btn_left);
        titleBtnRight = (Button) findViewById(R.id.title_btn_right);
        titleBtnLeft.setOnClickListener(this);
        titleBtnRight.setOnClickListener(this);
    }

    protected void onLeftButtonClick() {

    }

    protected void onRightButtonClick() {

    }

    @Override
    public void onClick(View v) {
        // Identity comparison with the stored views, so clicks from any other view using this
        // listener are ignored.
        if (v == titleBtnLeft) {
            onLeftButtonClick();
        } else if (v == titleBtnRight) {
            onRightButtonClick();
        }
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * titleBtnLeft和titleBtnRight的可见性方法
     * @param leftVisibility titleBtnLeft的可视性
     * @param rightVisibility titlebtnRight的可视性
     */
    public void setButtonsVisibility(int leftVisibility, int rightVisibility) {
        if (titleBtnLeft != null) {
            titleBtnLeft.setVisibility(leftVisibility);
        }
        if (titleBtnRight != null) {
            titleBtnRight.setVisibility(rightVisibility);
        }

    }

    /**
     * 设置标题栏显示的字符串
     * @param resid resId
     */
    public void setTitleResId(int resid) {
        if (titleText != null) {
            titleText.setText(resid);
        }
    }
}
