/*
 * Stand-in for the Adobe AIR runtime's FREExtension; not the real runtime.
 */
package com.adobe.fre;

public interface FREExtension {
    FREContext createContext(String contextType);

    void initialize();

    void dispose();
}
