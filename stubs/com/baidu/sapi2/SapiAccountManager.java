package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the sign-in service SDK's account manager (com.baidu.sapi2.SapiAccountManager).
 * It starts logged out and keeps the session in SharedPreferences, so it outlives a restart;
 * logout and removeLoginAccount end it. No form signs anyone in: only completeSignIn, a call for
 * tests and tries, does, and then the sign-in form on screen reports it as the service would.
 */
public class SapiAccountManager {
    private static final String PREFS_NAME = "sapi_session";
    private static final String KEY_UID = "uid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_APP = "app";

    private static SapiAccountManager sInstance;

    private SapiConfiguration mConfiguration;
    private WeakReference<SapiWebView> mSignInView;

    private SapiAccountManager() {
    }

    public static synchronized SapiAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new SapiAccountManager();
        }
        return sInstance;
    }

    public void init(SapiConfiguration configuration) {
        mConfiguration = configuration;
        // a new start of the app has no sign-in form on screen yet
        mSignInView = null;
    }

    public SapiConfiguration getSapiConfiguration() {
        return mConfiguration;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /**
     * Returns null while logged out.
     */
    public SapiAccount getSession() {
        String uid = getSession(KEY_UID);
        if (uid == null) {
            return null;
        }
        return new SapiAccount(uid, getSession(KEY_USERNAME), getSession(KEY_APP));
    }

    /**
     * One field of the session by key ("uid", "username", "app"), or null.
     */
    public String getSession(String key) {
        if (mConfiguration == null) {
            return null;
        }
        return prefs().getString(key, null);
    }

    public void logout() {
        if (mConfiguration != null) {
            prefs().edit().clear().commit();
        }
    }

    /**
     * The stand-in remembers only the current account, so removing it ends the session.
     */
    public void removeLoginAccount(SapiAccount account) {
        if (account != null && account.uid != null && account.uid.equals(getSession(KEY_UID))) {
            logout();
        }
    }

    /**
     * For tests and tries only: signs in under the given name (the uid follows from the name),
     * then the sign-in form on screen, if any, reports success to its listener.
     */
    public SapiAccount completeSignIn(String username) {
        String uid = String.valueOf(username.hashCode() & 0x7fffffff);
        prefs().edit().putString(KEY_UID, uid).putString(KEY_USERNAME, username)
                .putString(KEY_APP, mConfiguration.tpl).commit();
        SapiWebView view = mSignInView != null ? mSignInView.get() : null;
        if (view != null) {
            view.onSignedIn();
        }
        return getSession();
    }

    /**
     * Called by a SapiWebView when it shows a sign-in form (or null when it stops showing one).
     */
    void setSignInView(SapiWebView view) {
        mSignInView = view != null ? new WeakReference<SapiWebView>(view) : null;
    }

    SapiWebView getSignInView() {
        return mSignInView != null ? mSignInView.get() : null;
    }

    private SharedPreferences prefs() {
        return mConfiguration.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
