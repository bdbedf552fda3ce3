package com.pelsaria.citypark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppUtils {

    /**
     * The name of the process with this pid, read from /proc/<pid>/cmdline; null when it can't
     * be read.
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String processName = reader.readLine();
            return processName == null ? null : processName.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This app's versionCode, 0 when it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Hands the APK to the system installer. From N on a file:// uri leaving the app throws
     * FileUriExposedException, so the VM policy that checks it is cleared first.
     */
    public static void installApk(Activity activity, File file, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, requestCode);
    }
}
