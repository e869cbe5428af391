/*
 * Holds a key, an untyped value and a type label, all defaulting to empty or null.
 */
package org.cocos2dx.javascript;

class ExtMsgInfo {
    public String key = "";
    public Object value = null;
    public String type = "";
}
