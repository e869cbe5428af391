// Replacement for the SmartFoxServer 2X client API (not on Maven Central): ISFSObject over a HashMap.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class SFSObject implements ISFSObject {

    private final HashMap<String, Object> data = new HashMap<>();

    public void putUtfString(String key, String value) {
        data.put(key, value);
    }

    public void putBool(String key, boolean value) {
        data.put(key, value);
    }

    public void putInt(String key, int value) {
        data.put(key, value);
    }

    public void putIntArray(String key, Collection<Integer> value) {
        data.put(key, new ArrayList<>(value));
    }

    public void putByteArray(String key, byte[] value) {
        data.put(key, value);
    }

    public String getUtfString(String key) {
        return (String) data.get(key);
    }

    public byte[] getByteArray(String key) {
        return (byte[]) data.get(key);
    }

    /**
     * Returns the raw stored value, unlike the SmartFoxServer 2X ISFSObject, whose get returns an
     * SFSDataWrapper.
     */
    public Object get(String key) {
        return data.get(key);
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public Set<String> getKeys() {
        return data.keySet();
    }
}
