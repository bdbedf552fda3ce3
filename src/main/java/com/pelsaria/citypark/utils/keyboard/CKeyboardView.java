/*
 * A keyboard view that reports its window location with the window's own offset added, read by
 * reflection from the framework's private View state. It measures itself to the current keyboard
 * plus padding rather than to the space offered.
 */
package com.pelsaria.citypark.utils.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

public class CKeyboardView extends KeyboardView {

    public CKeyboardView(Context context) {
        this(context, null);
    }

    public CKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 获取坐标
     * 在原有坐标上加上视图所在窗口的偏移（mWindowLeft / mWindowTop）
     */
    @Override
    public void getLocationInWindow(int[] location) {
        // If any reflective read yields null, for example when the view isn't attached or a field
        // can't be read, the location from super is left as is.
        super.getLocationInWindow(location);

        Class<View> clazz = null;
        Object attachInfo = null;
        try {
            clazz = (Class<View>) Class.forName("android.view.View");
            attachInfo = KeyboardUtils.getFieldValue(clazz, this, "mAttachInfo");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (attachInfo != null) {
            Object windowLeft = KeyboardUtils.getFieldValue(attachInfo.getClass(), attachInfo, "mWindowLeft");
            Object windowTop = KeyboardUtils.getFieldValue(attachInfo.getClass(), attachInfo, "mWindowTop");

            if (windowLeft != null && windowTop != null) {
                // Offsets are added in place to the caller's array: index 0 is x and index 1 is y.
                location[0] += (Integer) windowLeft;
                location[1] += (Integer) windowTop;
            }
        }
    }

    /**
     * 测量尺寸
     * 根据当前Keyboard键盘的尺寸重新计算键盘的尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Keyboard keyboard = getKeyboard();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // With no keyboard set, the view measures to its padding alone.
        if (null == keyboard) {
            setMeasuredDimension(paddingLeft + paddingRight, paddingTop + paddingBottom);
        } else {
            int measuredWidth = 0;
            int measuredHeight = 0;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            measuredWidth = paddingLeft + keyboard.getMinWidth() + paddingRight;
            // Example: with no padding, a minimum keyboard width of 700 and an AT_MOST size of
            // 1080, 1080 ≥ 710, so the width becomes 700. Under EXACTLY, or with an offered size
            // of 705, the offered size is kept.
            if (widthMode != MeasureSpec.EXACTLY && MeasureSpec.getSize(widthMeasureSpec) >= measuredWidth + 10) {
                // 根据实际情况重新计算Keyboard组件的预期占用宽度尺寸
                // 逻辑为：如果模式不是精准，且允许宽度比预计宽度大10px以上则使用预计宽度，否则使用原值
                widthSize = measuredWidth;
            }

            // Height ignores heightMeasureSpec, so it is always the keyboard's height plus
            // padding, even if the parent offers less.
            measuredHeight = paddingTop + keyboard.getHeight() + paddingBottom;
            setMeasuredDimension(widthSize, measuredHeight);
        }
    }
}
