package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the sign-in service SDK's result listener
 * (com.baidu.sapi2.shell.listener.AuthorizationListener). SapiWebView calls it: onSuccess once a
 * session exists, onFailed when a form's sign-in is refused, onForgetPwd when the user asks to
 * reset the password (false lets the web view show its own reset form).
 */
public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String resultMsg);

    public boolean onForgetPwd() {
        return false;
    }
}
