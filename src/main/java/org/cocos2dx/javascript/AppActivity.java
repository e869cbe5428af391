/*
 * Runs the Cocos2d-x activity's own setup first, then creates a NetSFS and a SingletonManager,
 * handing each this activity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static final String VERSION_STORE = "GooglePlay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NetSFS(this);
        new SingletonManager(this);
    }
}
