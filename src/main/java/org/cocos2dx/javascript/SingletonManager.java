/*
 * Reports the app's version to the JavaScript side once. The constructor stores the activity, and
 * handleCurrentVersion later reads that activity's package info. It builds a space-separated
 * string of version name, version code, package name and AppActivity.VERSION_STORE, then passes it
 * to versionManaging's versionHandler. If the package lookup fails, "-2" is sent instead. Setting
 * isHandleCurrentVersion makes every later call do nothing.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SingletonManager {
    public static String currentVersion = "-1";
    private static AppActivity appActivity;
    public static boolean isHandleCurrentVersion = false;

    public SingletonManager(AppActivity acti) {
        appActivity = acti;
    }
    public static void handleCurrentVersion(String value) {
        if(currentVersion == "-1" && !isHandleCurrentVersion) {
            PackageInfo pInfo = null;
            try {
                pInfo = appActivity.getPackageManager().getPackageInfo(appActivity.getPackageName(), 0);
                Log.e("NetSFS", "pInfo.versionName " + pInfo.versionName + " " + AppActivity.VERSION_STORE);
                currentVersion = pInfo.versionName + " " + pInfo.versionCode + " " + pInfo.packageName + " " + AppActivity.VERSION_STORE;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                currentVersion = "-2";
            }
            isHandleCurrentVersion = true;
            Log.e("NetSFS", "currentVersion " + currentVersion);
            Cocos2dxJavascriptJavaBridge.evalString("versionManaging.getInstance().versionHandler(\"" + currentVersion + "\")");
        }
    }
}
