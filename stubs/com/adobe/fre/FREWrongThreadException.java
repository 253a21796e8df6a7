/*
 * Stand-in for the Adobe AIR runtime's FREWrongThreadException; not the real runtime.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
    public FREWrongThreadException() {
    }

    public FREWrongThreadException(String message) {
        super(message);
    }
}
