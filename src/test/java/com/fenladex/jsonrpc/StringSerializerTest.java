/*
 * Checks StringSerializer once it is registered on a JSONSerializer. Marshalling a char array, a
 * byte array or a single char is expected to give a plain string. Unmarshalling a string is
 * expected to give the requested char, byte array or char array, and any value asked for as String
 * is expected to come back as its text.
 */
package com.fenladex.jsonrpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.metaparadigm.jsonrpc.JSONSerializer;
import com.metaparadigm.jsonrpc.SerializerState;

import org.junit.Test;

public class StringSerializerTest {

    @Test
    public void convertsStringsCharsAndArraysToAndFromJsonStrings() throws Exception {
        JSONSerializer serializer = new JSONSerializer();
        serializer.registerSerializer(new StringSerializer());

        SerializerState state = new SerializerState();
        assertEquals("ab", serializer.marshall(state, new char[]{'a', 'b'}));
        assertEquals("cd", serializer.marshall(state, "cd".getBytes()));
        assertEquals("e", serializer.marshall(state, 'e'));

        // For char, only the first character is expected: "xy" gives 'x' and the 'y' is dropped.
        assertEquals('x', serializer.unmarshall(state, char.class, "xy"));
        assertArrayEquals("xy".getBytes(), (byte[]) serializer.unmarshall(state, byte[].class, "xy"));
        assertArrayEquals(new char[]{'x', 'y'}, (char[]) serializer.unmarshall(state, char[].class, "xy"));
        // The input is the number 42, not a string, so String.valueOf-style conversion is what
        // gives "42".
        assertEquals("42", serializer.unmarshall(state, String.class, 42));
    }
}
