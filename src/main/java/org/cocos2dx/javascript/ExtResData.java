/*
 * Carries a command and a value map; NetSFS serializes it with Gson for moderator messages.
 */
package org.cocos2dx.javascript;

import java.util.Hashtable;

class ExtResData {
    String cmd = "";
    Hashtable<String, Object> data = new Hashtable<String, Object>();
}
