package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SingletonManager {
    public static String cuurentVersion = "-1";
    private static AppActivity appActivity;
    public static boolean isHandleCurrentVersion = false;

    public SingletonManager(AppActivity acti) {
        appActivity = acti;
    }
    public static void handleCurrentVersion(String value) {
        if(cuurentVersion == "-1" && !isHandleCurrentVersion) {
            PackageInfo pInfo = null;
            try {
                pInfo = appActivity.getPackageManager().getPackageInfo(appActivity.getPackageName(), 0);
                Log.e("NetSFS", "pInfo.versionName " + pInfo.versionName + " " + AppActivity.VERSION_STORE);
                cuurentVersion = pInfo.versionName + " " + pInfo.versionCode + " " + pInfo.packageName + " " + AppActivity.VERSION_STORE;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                cuurentVersion = "-2";
            }
            isHandleCurrentVersion = true;
            Log.e("NetSFS", "cuurentVersion " + cuurentVersion);
            Cocos2dxJavascriptJavaBridge.evalString("versionManaging.getInstance().versionHandler(\"" + cuurentVersion.toString() + "\")");
        }
    }
}
