// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a request, sent by SmartFox.send.
package sfs2x.client.requests;

import sfs2x.client.core.BaseEvent;

public class LeaveRoomRequest extends BaseEvent {

    public LeaveRoomRequest() {
        super("leaveRoom");
    }
}
