/*
 * Picks the app's cache directory on external or internal storage and builds on it: it measures
 * its size, creates named subdirectories such as the image folder, and deletes its contents. Each
 * method resolves the directory again through getCacheDir, which reads the context stored in
 * AppHelper, so AppHelper.init must run first.
 */
package me.drabemex.poetry.support;

import android.os.Environment;

import java.io.File;

/**
 * 关于缓存目录和缓存文件的便捷操作
 */
public class CacheDirs {

    public static final String TAG = CacheDirs.class.getSimpleName();

    // 缓存目录不存在时返回null
    public static String getCacheSize() {
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            // The size comes back from the utility library as text, not as a byte count.
            return com.blankj.utilcode.util.FileUtils.getSize(cacheDir);
        }
        return null;
    }

    /**
     * 返回一级缓存目录：外部存储已挂载或不可移除时使用外部缓存目录，否则使用内部缓存目录
     */
    public static File getCacheDir() {
        boolean ioOK = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean removable = Environment.isExternalStorageRemovable();
        // The external cache is used when storage is mounted or not removable. getExternalCacheDir
        // can still return null, which getCacheSize checks for.
        return (ioOK || !removable) ? AppHelper.getApplicationContext().getExternalCacheDir() : AppHelper.getApplicationContext().getCacheDir();
    }

    /**
     * 获取一级缓存文件夹下的二级目录，不存在时创建
     */
    public static File getCacheSubDir(String dirp) {
        // If getCacheDir returns null, this File resolves against the child name alone, as a
        // relative path.
        File subDir = new File(getCacheDir(), dirp);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    public static File getImageCacheDir() {
        return getCacheSubDir("image");
    }

    /**
     * 清理缓存目录
     */
    public static boolean clearCache() {
        // Deletes everything inside the cache directory and returns the library's success flag.
        return com.blankj.utilcode.util.FileUtils.deleteAllInDir(CacheDirs.getCacheDir());
    }
}
