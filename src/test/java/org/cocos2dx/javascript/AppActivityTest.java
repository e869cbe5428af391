/*
 * Launches AppActivity under Robolectric and checks its results through the scripts that the
 * bridge logs under Scripts.TAG. These show that NetSFS can call back into the scripts, and that
 * the version string reaches them only once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchJoinsNetSfsToTheActivity() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // With no network event pending, the callback is still expected to arrive, carrying
        // onEmptyEvent_ with an empty object.
        NetSFS.callbackJS();
        new Scripts().await("TT.Gb.net.onJavaNetCallback(\"http://ttnetevent.example/?onEmptyEvent_{}\")");
    }

    @Test
    public void handsTheScriptsTheManifestVersionOnce() {
        Robolectric.buildActivity(AppActivity.class).setup();
        SingletonManager.handleCurrentVersion("");
        // The second call must log nothing, so the count below stays at 1.
        SingletonManager.handleCurrentVersion("");
        assertEquals(1, ShadowLog.getLogsForTag(Scripts.TAG).size());
        assertEquals("versionManaging.getInstance().versionHandler(\"1.0 1 org.cocos2dx.javascript GooglePlay\")",
                ShadowLog.getLogsForTag(Scripts.TAG).get(0).msg);
    }
}
