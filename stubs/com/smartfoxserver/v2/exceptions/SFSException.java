// Replacement for the SmartFoxServer 2X client API (not on Maven Central): the error a listener may throw.
package com.smartfoxserver.v2.exceptions;

public class SFSException extends Exception {
}
