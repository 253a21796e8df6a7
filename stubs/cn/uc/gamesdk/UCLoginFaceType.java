// Stand-in for the UC game SDK's login UI type: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
