// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a request, sent by SmartFox.send.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;

public class PublicMessageRequest extends BaseEvent {

    public PublicMessageRequest(String message, ISFSObject params, Room targetRoom) {
        super("publicMessage", "message", message, "params", params, "room", targetRoom);
    }
}
