/*
 * Bridges a SmartFox server client and the Cocos2d-x JavaScript side in both directions. The
 * constructor creates the shared static client and registers this listener for thirteen event
 * types. dispatch turns each event into a string of the form scheme + handler name + "_" + JSON,
 * queues it and schedules callbackJS, which on the GL thread takes one queued string and hands it
 * to TT.Gb.net.onJavaNetCallback. The static methods send requests the other way, taking JSON
 * arguments written with single quotes. The constructor must run before any static method, since
 * it sets sfsClient and app.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.gson.Gson;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;
import sfs2x.client.requests.PublicMessageRequest;

public class NetSFS implements IEventListener {

    private static final String TAG = "NetSFS";

    /**
     * Holds event strings between dispatch, which runs on the client's event thread, and
     * callbackJS, which runs on the GL thread. The queue is first in, first out, so events reach
     * the script in arrival order.
     */
    private static Queue<String> eventQueue = new LinkedBlockingQueue<String>();

    public static SmartFox sfsClient;
    public static Cocos2dxActivity app;

    /**
     * Assigns the static fields, so a second instance replaces the client and activity that every
     * static method uses.
     */
    public NetSFS(Cocos2dxActivity app) {
        this.app = app;
        sfsClient = new SmartFox(false);
        sfsClient.addEventListener("connection", this);
        sfsClient.addEventListener("connectionLost", this);
        sfsClient.addEventListener("login", this);
        sfsClient.addEventListener("logout", this);
        sfsClient.addEventListener("loginError", this);
        sfsClient.addEventListener("roomJoin", this);
        sfsClient.addEventListener("roomJoinError", this);
        sfsClient.addEventListener("userEnterRoom", this);
        sfsClient.addEventListener("userExitRoom", this);
        sfsClient.addEventListener("publicMessage", this);
        sfsClient.addEventListener("extensionResponse", this);
        sfsClient.addEventListener("moderatorMessage", this);
        sfsClient.addEventListener("pingPong", this);
    }

    /**
     * Each branch compares the event type, ignoring case, and queues at most one string.
     * callbackJS is called once per event, even when no branch matched. A pingPong event, for
     * example, queues nothing, so its callback finds the queue empty and sends onEmptyEvent_{}.
     */
    public void dispatch(BaseEvent event) throws SFSException {
        String urlStr = "";
        Log.d(TAG, event.getType());
        if (event.getType().equalsIgnoreCase("connection")) {
            urlStr = TTNetScheme + "onConnection_" + new Gson().toJson(event.getArguments());
            // Gson's double quotes become single quotes so they cannot end the JavaScript string
            // literal that callbackJS builds around the URL. For example, {"a":1} becomes {'a':1}.
            urlStr = urlStr.replace("\"", "\'");
            Log.d(TAG, "urlStr " + urlStr);
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("connectionLost")) {
            urlStr = TTNetScheme + "onConnectionLost_" + new Gson().toJson(event.getArguments());
            urlStr = urlStr.replace("\"", "\'");
            Log.d(TAG, "onConnectionLost " + urlStr);
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("login")) {
            urlStr = TTNetScheme + "onLogin_" + "{}";
            Log.d(TAG, "onLogin " + urlStr);
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("loginError")) {
            urlStr = TTNetScheme + "onLoginError_" + new Gson().toJson(event.getArguments());
            urlStr = urlStr.replace("\"", "\'");
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("logout")) {
            urlStr = TTNetScheme + "onLogout_" + "{}";
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("roomJoin")) {
           // The room name is placed between literal quotes without escaping, and those quotes are
           // then turned into single quotes like the rest.
           urlStr = TTNetScheme + "onRoomJoin_{\"room\":{\"name\":\"" + sfsClient.getLastJoinedRoom().getName() + "\"}}";
            urlStr = urlStr.replace("\"", "\'");
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("roomJoinError")) {
            urlStr = TTNetScheme + "onRoomJoinError_" + "{}";
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("userEnterRoom")) {
            urlStr = TTNetScheme + "onUserEnterRoom_" + "{}";
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("userExitRoom")) {
            urlStr = TTNetScheme + "onUserExitRoom_" + "{}";
            eventQueue.add(urlStr);
        }
        if (event.getType().equalsIgnoreCase("publicMessage")) {
            // userName keeps its empty default when the message's data object lacks that key.
            ISFSObject data = (ISFSObject) event.getArguments().get("data");
            PublicMessage pub = new PublicMessage();
            pub.message = event.getArguments().get("message").toString();
            if (data.containsKey("userName")){
                pub.data.userName = data.getUtfString("userName");
            }
            urlStr = TTNetScheme + "onPublicMessage_" + new Gson().toJson(pub);
            Log.d(TAG, "onPublicMessage>> " + urlStr);
            urlStr = urlStr.replace("\"", "\'");
            Log.d(TAG, "[After encode]: onPublicMessage>> " + urlStr);
            eventQueue.add(urlStr);
        }

        if (event.getType().equalsIgnoreCase("moderatorMessage")) {
            ExtResData data = new ExtResData();
            ISFSObject decodeData = (ISFSObject) event.getArguments().get("data");
            // Every value is read with getByteArray whatever its stored type, and Gson writes byte
            // arrays as JSON number arrays, so bytes 1 and 2 appear as [1,2].
            ArrayList<String> dataKeys = new ArrayList<>(decodeData.getKeys());
            for (int i = 0; i < dataKeys.size(); i++) {
                Object bytes = decodeData.getByteArray(dataKeys.get(i)); //dont know what type data so take Object
                data.data.put(dataKeys.get(i), bytes);
            }
            urlStr = TTNetScheme + "onModeratorMessageHandler_" + new Gson().toJson(data);
            urlStr = urlStr.replace("\"", "\'");
            Log.d(TAG, "urlStr " + urlStr);
            eventQueue.add(urlStr);
        }

        if (event.getType().equalsIgnoreCase("extensionResponse")) {
            ExtResInfo info = new ExtResInfo();
            // Parameters are copied the same way as moderator data: each key's value is read with
            // getByteArray and put into a map, which Gson then writes out.
            ISFSObject params = (ISFSObject) event.getArguments().get("params");
            info.cmd = event.getArguments().get("cmd").toString();
            ArrayList<String> dataKeys = new ArrayList<>(params.getKeys());
            for (int i = 0; i < dataKeys.size(); i++) {
                Object bytes = params.getByteArray(dataKeys.get(i));
                info.params.put(dataKeys.get(i), bytes);
            }
            urlStr = TTNetScheme + "onExtensionResponse_" + new Gson().toJson(info);
            urlStr = urlStr.replace("\"", "\'");
            Log.d(TAG, "urlStr " + urlStr);
            eventQueue.add(urlStr);
        }

        //execute our javascript callback here
        callbackJS();
    }

    /**
     * Prefix of every queued event string; the handler name and JSON follow it directly.
     */
    public static String TTNetScheme = "http://ttnetevent.example/?";

    /**
     * URL-encodes with UTF-8 and returns the input unchanged if the charset is rejected.
     */
    private static String encodeContent(String content) {
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return content;
    }

    /**
     * Each call schedules one runnable that polls exactly one entry, so dispatch calls and
     * delivered strings pair one to one.
     */
    public static void callbackJS() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String url = eventQueue.poll();
                // The logged size is taken after the poll, so it counts the strings still waiting.
                Log.d(TAG, "eventQueue.poll " + eventQueue.size() + " " + url);
                if (url == null) {
                    url = TTNetScheme + "onEmptyEvent_{}";
                    Cocos2dxJavascriptJavaBridge.evalString("TT.Gb.net.onJavaNetCallback(\"" + url + "\")");
                } else {
                    // Backslashes are doubled so the script literal keeps them as written; quotes
                    // were already replaced in dispatch.
                    Cocos2dxJavascriptJavaBridge.evalString("TT.Gb.net.onJavaNetCallback(\"" + url.replace("\\", "\\\\") + "\")");
                }
            }
        });
    }

    /**
     * An attempt that is still in progress is dropped before a new connection starts.
     */
    public static void connectServer(String ip, int port) {
        Log.d(TAG, "connect server " + ip + ":" + port);
        if (sfsClient.isConnecting()) {
            sfsClient.disconnect();
        }
        sfsClient.connect(ip, port);
    }

    /**
     * sids arrives as JSON written with single quotes, the reverse of dispatch's encoding, and is
     * turned back into double quotes so Gson can parse it into LoginInfo.
     */
    public static void loginZone(String zone, String user, String sids, String pass) {
        Log.d(TAG, "login zone " + zone + ":" + user);
        sids = sids.replaceAll("'", "\"");
        LoginInfo sidLogin = new Gson().fromJson(sids, LoginInfo.class);
        Log.d(TAG, "login zone " + sidLogin.domain + " newVersion:" + sidLogin.newVersion);
        ISFSObject params = new SFSObject();
        params.putUtfString("sidAuthen", sidLogin.sidAuthen);
        params.putBool("mobile", sidLogin.mobile);
        params.putUtfString("domain", sidLogin.domain);
        params.putInt("platform", sidLogin.platform);
        params.putBool("newVersion", sidLogin.newVersion);
        sfsClient.send(new LoginRequest(zone, user, pass, params));
    }

    public static void logoutZone() {
        Log.d(TAG, "logoutZone ");
        sfsClient.send(new LogoutRequest());
    }

    public static void joinRoom(String id, String psw) {
        Log.d(TAG, "joinRoom ");
        sfsClient.send(new JoinRoomRequest(id, psw));
    }

    public static void leaveRoom() {
        sfsClient.send(new LeaveRoomRequest());
    }

    /**
     * Gson's untyped Map parse yields a String, Boolean or Double for each scalar, and an
     * ArrayList for each array. Only the branches that call a put method add a key, so other
     * values, such as nested objects, are left out of the request.
     */
    public static void sendExtRequest(String cmd, String data) {
        data = data.replaceAll("'", "\"");
        Log.d(TAG, "send ext request " + cmd + ":" + data);
        Map<String, Object> map = new Gson().fromJson(data, Map.class);
        ISFSObject extData = new SFSObject();
        for (Map.Entry<String, Object> pair : map.entrySet()) {
            if (pair.getValue() instanceof String) {
                extData.putUtfString(pair.getKey().toString(), pair.getValue().toString());
            } else if (pair.getValue() instanceof Boolean) {
                Boolean flag = Boolean.parseBoolean(pair.getValue().toString());
                extData.putBool(pair.getKey().toString(), flag);
            } else if (pair.getValue() instanceof Double) {
                // Fractions are truncated toward zero: 3.7 is sent as the int 3.
                Double dDouble = Double.parseDouble(pair.getValue().toString());
                Integer valInt = dDouble.intValue();
                extData.putInt(pair.getKey().toString(), valInt);
            } else if (pair.getValue() instanceof Integer) {
                Integer valInt = Integer.parseInt(pair.getValue().toString());
                extData.putInt(pair.getKey().toString(), valInt);
            } else if (isArray(pair.getValue())) {
                Log.d(TAG, "send ext request enter1 " + pair.getValue());
            } else if (pair.getValue() instanceof ArrayList) {
                // Assumes the list holds only numbers. [1.0, 2.9] is sent as [1, 2], while a
                // string element fails with a ClassCastException in the loop.
                List<Double> input = (ArrayList)pair.getValue();
                List<Integer> output= new ArrayList<>();
                for(Double i : input)
                    output.add(i.intValue());
                Log.d(TAG, "send ext request enter2 " + pair.getValue());
                Log.d(TAG, "send ext request enter2.1 " + output);
                extData.putIntArray(pair.getKey().toString(), output);
            } else if (pair.getValue() instanceof int[]) {
                Log.d(TAG, "send ext request enter3 " + pair.getValue());
            } else if (pair.getValue() instanceof Integer[]) {
                List<Integer> list = Arrays.asList((Integer[])pair.getValue());
                Log.d(TAG, "send ext request enter " + list);
                extData.putIntArray(pair.getKey().toString(), list);
            }
        }
        sfsClient.send(new ExtensionRequest(cmd, extData));
    }

    /**
     * Null gives false rather than throwing.
     */
    public static boolean isArray(Object object) {
        return (object != null && object.getClass().isArray());
    }

    public static void sendPublicMessage(String message, String userName) {
        ISFSObject params = new SFSObject();
        params.putUtfString("userName", userName);

        // Goes to the room last joined, so a room join has to come first.
        sfsClient.send(new PublicMessageRequest(message, params, sfsClient.getLastJoinedRoom()));
    }

    /**
     * Only disconnects when a connection is already up.
     */
    public static void disconnect(){
        Log.d(TAG, "disconnect ");
        if (sfsClient.isConnected()) {
            sfsClient.disconnect();
        }
    }
}
