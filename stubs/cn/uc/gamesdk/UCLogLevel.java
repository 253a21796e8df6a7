// Stand-in for the UC game SDK's log level: a plain replacement so the project's code runs; not the real SDK.
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
