package com.pelsaria.citypark.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One waiting dialog per screen, kept by the screen's Context. A toggle shows it when the screen
 * has none and closes it when it has one; dismissProgress closes it.
 */
public class LoadingDialogs {

    private static Map<Context, MaterialDialog> dialogs = new WeakHashMap<>();

    public static void toggleWaiting(Context context) {
        toggle(context, "请稍候…");
    }

    /**
     * The same dialog, with the text of the given string resource.
     */
    public static void toggleProgress(Context context, int contentRes) {
        toggle(context, context.getString(contentRes));
    }

    public static void dismissProgress(Context context) {
        MaterialDialog dialog = dialogs.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void toggle(Context context, CharSequence content) {
        if (dialogs.containsKey(context)) {
            dismissProgress(context);
        } else {
            dialogs.put(context, new MaterialDialog.Builder(context)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .show());
        }
    }
}
