/*
 * Exposes app-wide environment facts through static calls: the installed version name, read
 * through the package manager with a context captured once at class load, and whether external
 * storage is mounted.
 */
package com.taldatec.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brasatix.BrasatixApplication;

public final class AppEnvironment
{
    private static Context appContext = BrasatixApplication.getAppContext();

    public static String getVersionName() throws PackageManager.NameNotFoundException
    {
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
    }

    public static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
