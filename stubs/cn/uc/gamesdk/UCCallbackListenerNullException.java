// Stand-in for the UC game SDK's null-listener exception: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
