package com.baidu.sapi2;

/**
 * Stand-in for the sign-in service SDK's account (com.baidu.sapi2.SapiAccount): the signed-in
 * user's id, name and the product line that signed in.
 */
public class SapiAccount {
    public String uid;
    public String username;
    public String app;

    SapiAccount(String uid, String username, String app) {
        this.uid = uid;
        this.username = username;
        this.app = app;
    }
}
