/*
 * Asks the package manager, through the application instance, whether a package with the given
 * name is installed on the device.
 */
package com.pelsaria.citypark.utils;

import android.content.pm.PackageManager;

import com.pelsaria.citypark.app.BaseApplication;

public class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
