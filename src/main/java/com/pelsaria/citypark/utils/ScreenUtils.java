/*
 * Reads the display width in pixels from the application's resources, so callers need no Activity.
 */
package com.pelsaria.citypark.utils;

import com.pelsaria.citypark.app.BaseApplication;

public class ScreenUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
