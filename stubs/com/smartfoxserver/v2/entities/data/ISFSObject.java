// Replacement for the SmartFoxServer 2X client API (not on Maven Central): a typed map of a request or event.
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public interface ISFSObject extends Serializable {

    void putUtfString(String key, String value);

    void putBool(String key, boolean value);

    void putInt(String key, int value);

    void putIntArray(String key, Collection<Integer> value);

    void putByteArray(String key, byte[] value);

    String getUtfString(String key);

    byte[] getByteArray(String key);

    Object get(String key);

    boolean containsKey(String key);

    Set<String> getKeys();
}
