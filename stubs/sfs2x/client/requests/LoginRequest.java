// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a request, sent by SmartFox.send.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.core.BaseEvent;

public class LoginRequest extends BaseEvent {

    public LoginRequest(String zoneName, String userName, String password, ISFSObject params) {
        super("login", "zone", zoneName, "userName", userName, "password", password, "params", params);
    }
}
