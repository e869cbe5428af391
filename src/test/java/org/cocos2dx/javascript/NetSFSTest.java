package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.LoginRequest;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetSFSTest {

    private static final String SIDS = "{'sidAuthen':'s1','mobile':true,'domain':'example','platform':2,'newVersion':true}";

    private final Scripts scripts = new Scripts();

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void connectingWhereNothingListensFails() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        NetSFS.connectServer("127.0.0.1", port);
        scripts.await("onConnection_{'success':false}");
    }

    @Test
    public void playsOneSessionOnTheServer() throws Exception {
        try (GameServer server = new GameServer("Cards", "Table1")) {
            NetSFS.connectServer("127.0.0.1", server.getPort());
            scripts.await("onConnection_{'success':true}");
            NetSFS.loginZone("Nowhere", "ann", SIDS, "");
            scripts.await("onLoginError_{'errorMessage':'No zone Nowhere','errorCode':2}");
            NetSFS.loginZone("Cards", "ann", SIDS, "");
            scripts.await("onLogin_{}");
            NetSFS.joinRoom("Table9", "");
            scripts.await("onRoomJoinError_{}");
            NetSFS.joinRoom("Table1", "");
            scripts.await("onRoomJoin_{'room':{'name':'Table1'}}");

            SmartFox other = new SmartFox(false);
            CountDownLatch connected = new CountDownLatch(1);
            other.addEventListener("connection", event -> connected.countDown());
            other.connect("127.0.0.1", server.getPort());
            assertTrue(connected.await(5, TimeUnit.SECONDS));
            other.send(new LoginRequest("Cards", "bob", "", new SFSObject()));
            other.send(new JoinRoomRequest("Table1", ""));
            scripts.await("onUserEnterRoom_{}");
            other.send(new LeaveRoomRequest());
            scripts.await("onUserExitRoom_{}");

            NetSFS.sendExtRequest("deal", "{'name':'ann','ready':true,'bet':5.0,'cards':[3,7]}");
            String response = scripts.await("onExtensionResponse_{'cmd':'deal'");
            for (String value : new String[]{"'name':" + bytes("ann"), "'ready':" + bytes("true"),
                    "'bet':" + bytes("5"), "'cards':" + bytes("[3, 7]")}) {
                assertTrue(response, response.contains(value));
            }
            NetSFS.sendPublicMessage("it's ann", "ann");
            scripts.await("onPublicMessage_{'message':'it\\\\u0027s ann','data':{'userName':'ann'}}");
            SFSObject data = new SFSObject();
            data.putByteArray("notice", "closing".getBytes());
            server.sendModeratorMessage("closing", data);
            scripts.await("onModeratorMessageHandler_{'cmd':'','data':{'notice':" + bytes("closing") + "}}");
            NetSFS.leaveRoom();
            scripts.await("onUserExitRoom_{}");
            NetSFS.logoutZone();
            scripts.await("onLogout_{}");
            NetSFS.disconnect();
            scripts.await("onConnectionLost_{'reason':'manual'}");
        }
    }

    private static String bytes(String text) {
        return Arrays.toString(text.getBytes()).replace(" ", "");
    }
}
