// Stand-in for the SmartFoxServer 2X game server with the game's zone and extension (a game's server is not
// rebuilt here): one zone and its rooms on 127.0.0.1, one thread a client, Java-serialized events both ways.
// The game's extension is not rebuilt either: it answers each command with the bytes of the values sent.
package standin;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;

public class GameServer implements Closeable {

    private final String zone;
    private final List<String> rooms;
    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    public GameServer(String zone, String... rooms) throws IOException {
        this.zone = zone;
        this.rooms = Arrays.asList(rooms);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "GameServer").start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** As the server's admin would: a moderator message to every logged-in user. */
    public void sendModeratorMessage(String message, ISFSObject data) {
        BaseEvent event = new BaseEvent("moderatorMessage", "message", message, "data", data);
        for (Client client : clients) {
            if (client.user != null) {
                client.send(event);
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), "GameServer client").start();
            }
        } catch (IOException closed) {
            // the server is closed
        }
    }

    private void serve(Socket socket) {
        Client client = new Client();
        try (socket) {
            client.out = new ObjectOutputStream(socket.getOutputStream());
            clients.add(client);
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            while (true) {
                handle(client, (BaseEvent) in.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            clients.remove(client);
            leaveRoom(client);
        }
    }

    private void handle(Client client, BaseEvent request) {
        Map<String, Object> args = request.getArguments();
        switch (request.getType()) {
            case "login":
                if (!zone.equals(args.get("zone"))) {
                    client.send(new BaseEvent("loginError", "errorMessage", "No zone " + args.get("zone"), "errorCode", 2));
                } else {
                    // Any user name is accepted here, even one already logged in, unlike
                    // SmartFoxServer 2X, which refuses a duplicate user name in a zone.
                    client.user = (String) args.get("userName");
                    client.send(new BaseEvent("login"));
                }
                break;
            case "joinRoom":
                String name = (String) args.get("room");
                // The password argument is never read, so any logged-in user can join any listed
                // room, unlike SmartFoxServer 2X, which checks the password of a
                // password-protected room.
                if (client.user == null || !rooms.contains(name)) {
                    client.send(new BaseEvent("roomJoinError", "errorMessage", "Cannot join " + name, "errorCode", 19));
                } else {
                    leaveRoom(client);
                    client.room = name;
                    client.send(new BaseEvent("roomJoin", "room", new Room(name)));
                    toRoom(name, client, new BaseEvent("userEnterRoom", "user", client.user, "room", new Room(name)));
                }
                break;
            case "leaveRoom":
                leaveRoom(client);
                break;
            case "logout":
                leaveRoom(client);
                client.user = null;
                client.send(new BaseEvent("logout"));
                break;
            case "publicMessage":
                toRoom(client.room, null, new BaseEvent("publicMessage", "sender", client.user, "room",
                        new Room(client.room), "message", args.get("message"), "data", args.get("params")));
                break;
            case "extension":
                ISFSObject params = (ISFSObject) args.get("params");
                ISFSObject answer = new SFSObject();
                for (String key : params.getKeys()) {
                    answer.putByteArray(key, String.valueOf(params.get(key)).getBytes(StandardCharsets.UTF_8));
                }
                client.send(new BaseEvent("extensionResponse", "cmd", args.get("cmd"), "params", answer));
                break;
        }
    }

    private void leaveRoom(Client client) {
        toRoom(client.room, null, new BaseEvent("userExitRoom", "user", client.user, "room", new Room(client.room)));
        client.room = null;
    }

    /** Sends the event to everyone in the room but the given client. */
    private void toRoom(String room, Client except, BaseEvent event) {
        for (Client other : clients) {
            if (room != null && room.equals(other.room) && other != except) {
                other.send(event);
            }
        }
    }

    private static class Client {
        ObjectOutputStream out;
        volatile String user;
        volatile String room;

        synchronized void send(BaseEvent event) {
            try {
                out.writeObject(event);
                out.reset();
            } catch (IOException gone) {
                // its own thread sees the connection end
            }
        }
    }
}
