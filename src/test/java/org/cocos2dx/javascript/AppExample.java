/*
 * Plays one whole session in order: connect, log in to CardZone, join Lobby, send an extension
 * request, post a public message, leave, log out and disconnect, then hand over the version. After
 * each NetSFS call the test waits for the matching callback script before it makes the next call,
 * because replies arrive on the client's own thread. Each await goes on from where the previous
 * one stopped. Finally every script the bridge logged is printed.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/** The start: launches AppActivity and plays the game's scripts' part against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        Scripts scripts = new Scripts();
        try (GameServer server = new GameServer("CardZone", "Lobby")) {
            Robolectric.buildActivity(AppActivity.class).setup();
            // GameServer binds port 0, so the port is only known from getPort.
            NetSFS.connectServer("127.0.0.1", server.getPort());
            // The prefix also matches a failed connection, so this wait orders the steps without
            // checking success.
            scripts.await("onConnection_");
            // The session JSON uses single quotes.
            NetSFS.loginZone("CardZone", "alice", "{'sidAuthen':'abc','mobile':true,'domain':'example','platform':1,'newVersion':false}", "");
            scripts.await("onLogin_");
            NetSFS.joinRoom("Lobby", "");
            scripts.await("onRoomJoin_");
            NetSFS.sendExtRequest("bet", "{'table':'t1','allIn':false,'chips':250,'cards':[12,40]}");
            scripts.await("onExtensionResponse_");
            NetSFS.sendPublicMessage("good luck", "alice");
            scripts.await("onPublicMessage_");
            NetSFS.leaveRoom();
            scripts.await("onUserExitRoom_");
            NetSFS.logoutZone();
            scripts.await("onLogout_");
            NetSFS.disconnect();
            scripts.await("onConnectionLost_");
            SingletonManager.handleCurrentVersion("");
        }
        // Printed after the server is closed, so the list holds the whole session, including the
        // version script.
        for (ShadowLog.LogItem script : ShadowLog.getLogsForTag(Scripts.TAG)) {
            System.out.println(script.msg);
        }
    }
}
