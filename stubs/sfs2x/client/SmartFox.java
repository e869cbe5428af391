// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a client that talks to the
// stand-in server (standin.GameServer) over a socket, both ends writing Java-serialized events.
package sfs2x.client;

import com.smartfoxserver.v2.exceptions.SFSException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.Room;

public class SmartFox {

    private final Map<String, List<IEventListener>> listeners = new HashMap<>();
    private volatile Socket socket;
    private volatile ObjectOutputStream out;
    private volatile boolean connecting;
    private volatile boolean manualDisconnect;
    private volatile Room lastJoinedRoom;

    /**
     * The debug flag is ignored in this stub, unlike the SmartFoxServer 2X client, which uses it
     * to turn on its debug logging.
     */
    public SmartFox(boolean debug) {
    }

    public void addEventListener(String type, IEventListener listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }

    public void connect(String host, int port) {
        connecting = true;
        new Thread(() -> run(host, port), "SmartFox").start();
    }

    private void run(String host, int port) {
        try (Socket connected = new Socket(host, port)) {
            socket = connected;
            manualDisconnect = false;
            out = new ObjectOutputStream(connected.getOutputStream());
            ObjectInputStream in = new ObjectInputStream(connected.getInputStream());
            connecting = false;
            fire(new BaseEvent("connection", "success", true));
            while (true) {
                BaseEvent event = (BaseEvent) in.readObject();
                if (event.getType().equals("roomJoin")) {
                    lastJoinedRoom = (Room) event.getArguments().get("room");
                }
                fire(event);
            }
        } catch (IOException | ClassNotFoundException e) {
            out = null;
            if (connecting) {
                connecting = false;
                fire(new BaseEvent("connection", "success", false));
            } else {
                fire(new BaseEvent("connectionLost", "reason", manualDisconnect ? "manual" : "unknown"));
            }
        }
    }

    private void fire(BaseEvent event) {
        for (IEventListener listener : listeners.getOrDefault(event.getType(), List.of())) {
            try {
                listener.dispatch(event);
            } catch (SFSException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return out != null;
    }

    public void disconnect() {
        manualDisconnect = true;
        Socket current = socket;
        try {
            if (current != null) {
                current.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** A request travels to the server as an event of its own type. */
    public void send(BaseEvent request) {
        // This send takes any BaseEvent and drops it silently when not connected, unlike the
        // SmartFoxServer 2X client, whose send takes an IRequest.
        ObjectOutputStream stream = out;
        if (stream == null) {
            return;
        }
        try {
            synchronized (stream) {
                stream.writeObject(request);
                stream.reset();
            }
        } catch (IOException e) {
            // the reading thread reports the lost connection
        }
    }

    public Room getLastJoinedRoom() {
        return lastJoinedRoom;
    }
}
