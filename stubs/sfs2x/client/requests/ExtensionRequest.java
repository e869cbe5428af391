// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a request, sent by SmartFox.send.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.core.BaseEvent;

public class ExtensionRequest extends BaseEvent {

    public ExtensionRequest(String cmd, ISFSObject params) {
        super("extension", "cmd", cmd, "params", params);
    }
}
