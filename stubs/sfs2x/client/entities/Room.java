// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a room, known by its name.
package sfs2x.client.entities;

import java.io.Serializable;

public class Room implements Serializable {

    private final String name;

    public Room(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
