/*
 * Carries an extension response's command and parameters, which NetSFS serializes with Gson for
 * the script side.
 */
package org.cocos2dx.javascript;

import java.util.Hashtable;

class ExtResInfo {
    String cmd = "";
    Hashtable<String, Object> params = new Hashtable<String, Object>();
}
