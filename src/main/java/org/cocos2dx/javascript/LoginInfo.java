/*
 * Target of Gson parsing in NetSFS.loginZone; each field becomes one login request parameter.
 */
package org.cocos2dx.javascript;

class LoginInfo {
    public String sidAuthen = "";
    public Boolean mobile = false;
    public String domain = "";
    public int platform = 0;
    public Boolean newVersion = false;
}
