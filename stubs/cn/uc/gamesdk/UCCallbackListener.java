// Stand-in for the UC game SDK's callback listener: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
