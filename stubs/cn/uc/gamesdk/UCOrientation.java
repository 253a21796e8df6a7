// Stand-in for the UC game SDK's screen orientation: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
