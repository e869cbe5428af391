// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge: no JavaScript engine runs here,
// so evalString logs the script, for tests and the start command to read what the scripts get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
