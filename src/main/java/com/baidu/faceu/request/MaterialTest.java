/*
 * Holds a background color int and a text string, both set in the constructor and read through
 * getters.
 */
package com.baidu.faceu.request;

public class MaterialTest {
    private int mBackgroundColor;
    private String mText;

    public MaterialTest(int bgColor, String text) {
        mBackgroundColor = bgColor;
        mText = text;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getText() {
        return mText;
    }
}
