/*
 * Keeps the current SuperLogin and InitConfig in one process-wide instance. Each is loaded lazily
 * from PreferenceHelper on first read, under the "user" and "test" keys, and its saved form is
 * written back on every set. A missing or empty stored string yields a default-constructed object,
 * and setting null stores an empty string, so the first read after clearSession rebuilds defaults.
 * Loading the login loads the config first.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.model.InitConfig;
import cn.mibetia.supersdk.util.PreferenceHelper;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.response.InitResponseHandler;

public class LoginManager {
    private static LoginManager instance;
    private SuperLogin login;
    private InitConfig initConfig;

    private LoginManager() {

    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public SuperLogin getLogin(Context context) {
        if (login == null) {
            // Loading the config here runs InitResponseHandler.cacheProtocolUrls when a saved
            // config exists, so protocol URLs are cached before the login is first used.
            getInitConfig(context);

            String loginStr = PreferenceHelper.getInstance(context).getString("user", new String[0]);
            if (StringUtils.isEmpty(loginStr)) {
                login = new SuperLogin();
            } else {
                login = new SuperLogin(loginStr);

            }
        }
        return login;
    }

    public void setLogin(Context context, SuperLogin login) {
        if (login != null) {
            PreferenceHelper.getInstance(context).putString(
                    "user", login.toSave());
        } else {
            // The empty string and the field set to null below make the next getLogin, now or
            // after a restart, build a default SuperLogin.
            PreferenceHelper.getInstance(context).putString("user", "");
        }
        this.login = login;
    }

    public InitConfig getInitConfig(Context context) {
        if (initConfig == null) {
            String initStr = PreferenceHelper.getInstance(context).getString("test", new String[0]);
            if (StringUtils.isEmpty(initStr)) {
                initConfig = new InitConfig();
            } else {
                initConfig = new InitConfig(initStr);
                // Protocol URLs are cached only when a saved config is read; a default config
                // leaves the cache as it was.
                InitResponseHandler.cacheProtocolUrls(initConfig);
            }
        }
        return initConfig;
    }

    public void setInitConfig(Context context, InitConfig init) {
        if (init != null) {
            PreferenceHelper.getInstance(context).putString(
                    "test", init.toSave());
        } else {
            PreferenceHelper.getInstance(context).putString("test", "");
        }
        initConfig = init;
    }

    /**
     * Resets both the login and the config, in memory and in preferences; the protocol URL cache
     * is not cleared by this call.
     */
    public void clearSession(Context context) {
        setLogin(context, null);
        setInitConfig(context, null);
    }

}
