/*
 * An EditText that shows a clear icon in the right compound-drawable slot only while the field has
 * focus and holds text, and empties the text when a touch is released over that icon. The view
 * registers itself as its own focus and text listener. Each change goes through
 * setClearIconVisible, which swaps only the right drawable and keeps the left, top and bottom
 * ones. A static helper builds a horizontal shake animation.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.baidu.faceu.R;

/**
 * 带有清楚按钮，CompoundDrawables右侧显示清楚按钮
 * 支持抖动动画
 *
 */
public class EditTextClear extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * Either the right drawable given in XML or the ic_clear fallback; it is kept while hidden so
     * setClearIconVisible can put it back.
     */
    private Drawable clearIcon;

    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the platform EditText look when no
        // style is supplied.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取EditText的CompoundDrawables
        initView();
    }

    private void initView() {
        Drawable[] drawables = getCompoundDrawables();

        // The compound-drawable array is ordered left, top, right, bottom, so index 2 is the right
        // slot.
        clearIcon = drawables[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        }
        // 设置bound
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());

        // Starts hidden; focus with text or any text change shows it again.
        setClearIconVisible(false);

        // A view holds one focus listener, so a later setOnFocusChangeListener call from outside
        // replaces this one and stops the focus-driven toggling.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This reads the current right drawable rather than clearIcon, so the hit test runs only
        // while the icon is shown.
        Drawable drawableRightClear = getCompoundDrawables()[2];

        if (drawableRightClear != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Only x is checked: with width 300, paddingRight 10 and a 40 px icon, a release at x
            // in (250, 290) clears the text at any height.
            boolean isInnerHeight = event.getX() > (getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth());
            boolean isInnerWidth = event.getX() < (getWidth() - getPaddingRight());

            if (isInnerHeight && isInnerWidth) {
                setText("");
            }
        }

        // The event still reaches super for normal cursor handling; setText("") also fires
        // onTextChanged, which hides the icon.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs even without focus, so setText with non-empty text on an unfocused field shows
        // the icon.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void startShakeAnimation() {
        // 晃动动画
        setAnimation(createShakeAnimation(5));
    }

    /**
     * CycleInterpolator maps time to sin(2π·count·t), so the view moves between -10 and +10 px;
     * count 5 gives five swings in the 1000 ms run.
     */
    public static Animation createShakeAnimation(int count) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
