/*
 * Shows short toasts from a string resource or plain text, and long toasts from text, all with the
 * application instance as context.
 */
package com.pelsaria.citypark.utils;

import android.widget.Toast;

import com.pelsaria.citypark.app.BaseApplication;

/**
 * Toasts shown through BaseApplication's context, so callers need none of their own.
 */
public class ToastUtils {

    /**
     * resId must name a string resource, which makeText looks up in the application's resources.
     */
    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
