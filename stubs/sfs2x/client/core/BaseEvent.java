// Replacement for the SmartFoxServer 2X client API (not on Maven Central): an event with its arguments.
// Requests are events too, of their own type, as they travel to the server.
package sfs2x.client.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseEvent implements Serializable {

    private final String type;
    private final HashMap<String, Object> arguments = new HashMap<>();

    public BaseEvent(String type, Object... keysAndValues) {
        this.type = type;
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }
}
