/*
 * Stand-in for the Adobe AIR runtime's FREInvalidObjectException; not the real runtime.
 */
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
    public FREInvalidObjectException() {
    }

    public FREInvalidObjectException(String message) {
        super(message);
    }
}
