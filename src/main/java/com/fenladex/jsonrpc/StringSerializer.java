package com.fenladex.jsonrpc;

import com.metaparadigm.jsonrpc.AbstractSerializer;
import com.metaparadigm.jsonrpc.MarshallException;
import com.metaparadigm.jsonrpc.ObjectMatch;
import com.metaparadigm.jsonrpc.SerializerState;
import com.metaparadigm.jsonrpc.UnmarshallException;

/**
 * Serializes strings, characters and byte/char arrays as JSON strings,
 * and converts incoming values back through their toString() form.
 */
public class StringSerializer extends AbstractSerializer {

  private static final long serialVersionUID = 1L;

  /*
   * Classes that this implementation can marshall without a class hint
   */
  private static Class[] _serializableClasses;

  static {
    // Define the classes that this serializer can handle
    _serializableClasses = new Class[]{String.class, char.class, Character.class, byte[].class, char[].class};
  }

  static {
    // Define what JSON classes this serializer will return
    _JSONClasses = new Class[]{String.class, Integer.class};
  }

  public Class[] getSerializableClasses() {
    return _serializableClasses;
  }

  /**
   * The Objects in their representation on the wire
   */
  private static Class[] _JSONClasses;

  public Class[] getJSONClasses() {
    return _JSONClasses;
  }

  public ObjectMatch tryUnmarshall(SerializerState state, Class clazz, Object jso)
          throws UnmarshallException {
    // Accepts every input for every class; unmarshall then relies on the value's toString() form.
    return ObjectMatch.OKAY;
  }

  public Object unmarshall(SerializerState state, Class clazz, Object jso)
          throws UnmarshallException {
    String c;
    if (jso instanceof String) {
      c = (String) jso;
    } else {
      c = jso.toString();
    }
    // For char only the first character is kept, and an empty string throws
    // StringIndexOutOfBoundsException.
    if (clazz == char.class) {
      return new Character(c.charAt(0));
    }
    if (clazz == byte[].class) {
      // Uses the platform default charset, the same one marshall uses in new String(byte[]), so a
      // round trip matches only on one default.
      return c.getBytes();
    }
    if (clazz == char[].class) {
      return c.toCharArray();
    }
    return c;
  }

  public Object marshall(SerializerState state, Object o)
          throws MarshallException {
    if (o instanceof Character) {
      return o.toString();
    }
    if (o instanceof byte[]) {
      return new String((byte[]) o);
    }
    if (o instanceof char[]) {
      return new String((char[]) o);
    }
    // Strings and any other object go out unchanged.
    return o;
  }
}
