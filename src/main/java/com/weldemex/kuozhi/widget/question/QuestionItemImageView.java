/*
 * Image view that ignores the specs it is given and passes super.onMeasure two values derived from
 * the screen height: the height minus half of 20dp in pixels, then that figure times 280/210.
 */
package com.weldemex.kuozhi.widget.question;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import utils.AppUtils;
import utils.ScreenUtils;

public class QuestionItemImageView extends AppCompatImageView {
    public QuestionItemImageView(Context context) {
        super(context);
    }

    public QuestionItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //屏幕的长
        int screenH = ScreenUtils.getScreenH(getContext()) - AppUtils.dp2px(getContext(), 20)/2;
        // Multiplying before dividing keeps integer precision: 1900 gives 532000, then 2533. The
        // first value goes in as the width spec and the second as the height spec.
        int screenW = screenH * 280/210;
        super.onMeasure(screenH, screenW);
    }
}
