// Stand-in for the UC game SDK's float button exception: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
