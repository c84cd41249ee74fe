/*
 * Measures a folder's total size recursively, formats it in B, K, M or G, and deletes cached
 * files. Deletion removes only files and leaves the directories in place, and it goes into
 * subdirectories only for the app's cache directory.
 */
package com.brivofen.hs.carlot.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 本地缓存的计算与清理。
 */
public class DataCleanManager {

    /**
     * Total size of everything under the folder, e.g. "0M" when empty, "512B", "12K", "1.5M",
     * "2.1G" (at most two decimals).
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 清空本应用的缓存目录（连同子目录里的文件，如图片缓存），以及 filepaths 中每个目录下的文件（子目录保留）。
     */
    public static void cleanApplicationData(Context context, String... filepaths) {
        deleteFilesByDirectory(context.getCacheDir(), true);
        for (String filePath : filepaths) {
            deleteFilesByDirectory(new File(filePath), false);
        }
    }

    /**
     * 按名字删除本应用的数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * A null, missing or non-directory path is skipped without any error.
     */
    private static void deleteFilesByDirectory(File directory, boolean subdirectories) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                } else if (subdirectories) {
                    deleteFilesByDirectory(item, true);
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        // A plain file counts its own length and a directory sums its children; a path that does
        // not exist gives 0, because listFiles returns null for it.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File item : files) {
                size += getFolderSize(item);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0M";
        }
        if (size < 1024) {
            return size + "B";
        }
        // For example, 1,572,864 bytes is 1536K, which is not under 1024, so it becomes 1.5M.
        double kb = size / 1024d;
        if (kb < 1024) {
            return format(kb) + "K";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return format(mb) + "M";
        }
        return format(mb / 1024d) + "G";
    }

    private static String format(double value) {
        // Rounds half up to two places and then strips trailing zeros, so 1.50 prints as 1.5, and
        // toPlainString makes 100.00 print as 100 instead of 1E+2.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
