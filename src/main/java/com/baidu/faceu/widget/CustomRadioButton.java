package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton that centers its left drawable and text together across its width. It does this by
 * shifting the canvas before the normal drawing.
 */
public class CustomRadioButton extends RadioButton {

	public CustomRadioButton(Context context) {
		super(context);
	}
	
	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Measures the text as one unbroken string and adds the left drawable's width and the padding.
	 * It then moves the canvas by half the leftover space; for example a 200 px button with 60 px
	 * text, a 24 px icon and 8 px padding is shifted by (200 - 92)/2 = 54. Without a left drawable
	 * nothing is shifted.
	 */
	@Override  
    public void onDraw(Canvas canvas) {  
		
        Drawable[] drawables = getCompoundDrawables();  
        if (drawables != null) {  
        	//左侧图片
            Drawable drawableLeft = drawables[0];  
            if (drawableLeft != null) {  
                float textWidth = getPaint().measureText(  
                        getText().toString());  
                
                //文字与图片之间空格宽度
                int drawablePadding = getCompoundDrawablePadding();  
                float bodyWidth = textWidth  
                        + drawableLeft.getIntrinsicWidth()  
                        + drawablePadding;  
                canvas.translate((getWidth() - bodyWidth) / 2, 0);// 画布位移  
            }  
        }  
        super.onDraw(canvas);  
    }  
	

}
