/*
 * Prepares a plugin APK in the app's files directory and loads a read-only copy of it through
 * DLPluginManager. init first lets an existing update file overwrite the main file, then either
 * copies the bundled asset in when the main file is missing, or extracts the asset to a temp file
 * and swaps it in when its versionCode is higher. It then refreshes the cache-directory copy when
 * the main file's versionCode exceeds the cached one, and loads that copy. getPluginApkPath
 * depends on init having set the main file.
 */
package com.mg.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dlhm.sdk.dynamic.internal.DLPluginManager;

import java.io.File;

/**
 * 使用dynamic插件化管理工具
 *
 */

public class PluginUtil {

    private static final String TAG = "mgPlugin";

    /**
     * 插件apk文件夹名
     */
    private static final String PLUGIN_DIR_NAME = "mg_plugin";

    /**
     * 插件apk文件名
     */
    private static final String PLUGIN_APK_NAME = "mg_plugin.apk";
    /**
     * 插件apk复制到data目录下的更新文件名
     */
    private static final String PLUGIN_APK_UPDATE_NAME = "mg_plugin_update.apk";
    /**
     * 插件apk复制到cache目录下的文件名  用来加载插件使用
     */
    private static final String PLUGIN_APK_READONLY_NAME = "mg_plugin_readonly.apk";

    /**
     * 插件文件
     */
    private File mPluginFile;
    /**
     * 插件更新文件
     */
    private File mPluginUpdateFile;


    public void init(Context context) {

        File pluginDir = new File(context.getFilesDir(), PLUGIN_DIR_NAME);
        if (!pluginDir.exists()) {
            pluginDir.mkdirs();
        }
        mPluginUpdateFile = new File(pluginDir, PLUGIN_APK_UPDATE_NAME);
        mPluginFile = new File(pluginDir, PLUGIN_APK_NAME);

        // 如果插件更新文件存在  直接替换插件文件为更新文件
        if (mPluginUpdateFile.exists()) {
            if (mPluginFile.exists()) {
                mPluginFile.delete();
            }
            FileUtil.copyFile(mPluginUpdateFile.getAbsolutePath(), mPluginFile.getAbsolutePath());
        }

        // 检查文件是否存在，不存在则从assets文件种拷贝
        /**插件文件路径*/
        String pluginApkPath = mPluginFile.getAbsolutePath();
        if (!mPluginFile.exists()) {
            AssetsUtil.copyFileWithAssets(context, PLUGIN_APK_NAME, pluginApkPath);
        } else {
            File temPluginFile = new File(pluginDir, "mg_plugin_temp.apk");
            // Deleting first forces a fresh extraction from assets on every init, so the
            // comparison below always uses the currently bundled APK.
            temPluginFile.delete();
            String temPluginApkPath = temPluginFile.getAbsolutePath();

            if (!temPluginFile.exists()) {
                AssetsUtil.copyFileWithAssets(context, PLUGIN_APK_NAME, temPluginApkPath);
            }

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageArchiveInfo(pluginApkPath, PackageManager.GET_ACTIVITIES);
            // An archive the package manager cannot parse counts as version 0; e.g. installed 3
            // and bundled 5 replaces the file, while equal versions keep the installed one.
            int oldVersion = packInfo == null ? 0 : packInfo.versionCode;
            PackageInfo packInfoTem = packageManager.getPackageArchiveInfo(temPluginApkPath, PackageManager.GET_ACTIVITIES);
            int newVersion = packInfoTem == null ? 0 : packInfoTem.versionCode;
            // 比对版本，有新版本直接替换
            if (oldVersion < newVersion) {
                mPluginFile.delete();
                temPluginFile.renameTo(mPluginFile);
            }
        }

        PackageManager packageManager = context.getPackageManager();

        int versionCode = 0;
        PackageInfo packInfo = packageManager.getPackageArchiveInfo(mPluginFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (packInfo != null) {
            versionCode = packInfo.versionCode;
        }

        // The manager is initialised with the context before loadApk is called on it.
        DLPluginManager.getInstance().init(context);

        boolean refreshCache = false;
        File pluginFile = new File(context.getCacheDir(), PLUGIN_APK_READONLY_NAME);
        if (!pluginFile.exists()) {
            // 缓存不存在,需要复制
            log("缓存文件不存在,需要复制");
            refreshCache = true;
        } else {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(pluginFile.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);

            int cacheVersionCode = 0;
            if (packageInfo != null) {
                cacheVersionCode = packageInfo.versionCode;
            }

            // Example: main 5 and cache 4 triggers a recopy, main 4 and cache 4 reuses the cache,
            // and a lower main version also keeps the cached copy.
            if (versionCode <= cacheVersionCode) {
                // 版本一致,无需更新
                log("插件版本未变化,使用缓存文件: " + pluginFile.getAbsolutePath());
            } else {
                log("检测到插件版本更新: " + cacheVersionCode + " -> " + versionCode);
                refreshCache = true;
            }
        }

        if (refreshCache) {
            if (pluginFile.exists()) {
                // The cache copy was made read-only when it was written, so write access is
                // restored before deleting it.
                pluginFile.setWritable(true);

                // 删除旧的缓存文件
                pluginFile.delete();
                log("删除旧的缓存文件");
            }

            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            FileUtil.copyFile(mPluginFile.getAbsolutePath(), pluginFile.getAbsolutePath());
            // 设置为不可写
            pluginFile.setReadOnly();
        }
        // The read-only cache copy, not the file in the plugin directory, is what gets loaded.
        DLPluginManager.getInstance().loadApk(pluginFile.getAbsolutePath());
        log("插件版本号=" + DLPluginManager.getInstance().getDlPluginPackage().packageInfo.versionCode);

    }


    /**
     * Returns the plugin-directory file rather than the loaded cache copy; mPluginFile is set only
     * by init.
     */
    public String getPluginApkPath() {
        return mPluginFile.getAbsolutePath();
    }

    private void log(String s) {
        Log.d(TAG, s);
    }

    private void logE(String s) {
        Log.e(TAG, s);
    }


}
