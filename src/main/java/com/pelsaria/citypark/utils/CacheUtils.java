/*
 * Empties the app's internal and external cache folders depth-first, deleting every file and
 * subfolder but keeping the two folders themselves.
 */
package com.pelsaria.citypark.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Deletes everything inside the app's internal and external cache folders.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir can be null without external storage, and listFiles gives null for a
        // plain file; both end the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder must be emptied before File.delete can remove it.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
