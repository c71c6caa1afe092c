/*
 * Works over two roots, the internal and the external cache directory; either may be null or
 * absent and then counts as empty. Size is summed recursively over files. Clearing deletes
 * everything beneath each root but keeps the roots themselves.
 */
package com.garsavik.user.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) throws Exception {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles returns null for a plain file, so such a node counts its own length; an
        // unreadable directory lands here too and counts its own entry length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty directory. Delete results
            // are ignored, so clearing is best effort.
            deleteChildren(child);
            child.delete();
        }
    }

    /** "0KB" when empty, otherwise in KB, MB or GB with two decimals. */
    public static String getFormatSize(long size) {
        if (size == 0) {
            return "0KB";
        }
        // For example, 1,572,864 bytes is 1536.00 KB, which is not under 1024, so it becomes
        // 1.50MB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
