// Stand-in for the Pushwoosh SDK (not served by any registry): only the members this app calls.
package com.pushwoosh.inapp.exception;

public class PostEventException extends Exception {
    public PostEventException(String message) {
        super(message);
    }
}
