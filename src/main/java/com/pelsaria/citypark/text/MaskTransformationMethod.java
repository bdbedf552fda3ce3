package com.pelsaria.citypark.text;

import android.text.method.ReplacementTransformationMethod;

/**
 * 明文密文显示转换: a field shows each lower-case letter as its capital, while its text keeps what
 * was typed (callers upper-case the text themselves before sending it).
 */
public class MaskTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
