package org.cocos2dx.javascript;

import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads, in order, the scripts that reach the engine stand-in's evalString. */
class Scripts {

    static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Index of the next log to read. Logs before it, whether matched or skipped, are never read
     * again.
     */
    private int seen;

    /** Waits for the next script that holds the given text, and returns it. */
    String await(String text) throws InterruptedException {
        // Polls every 10 ms for up to 5 s, because scripts arrive from other threads, such as the
        // SmartFox reading thread.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TAG);
            while (seen < logs.size()) {
                String script = logs.get(seen++).msg;
                if (script.contains(text)) {
                    return script;
                }
            }
        }
        throw new AssertionError("no script with " + text + " in " + ShadowLog.getLogsForTag(TAG));
    }
}
