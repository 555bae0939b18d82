// Stand-in for Firebase's EncodingException (thrown when an event can't be encoded).
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) { super(message); }
}
