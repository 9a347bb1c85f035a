package com.baidu.clientupdate.appinfo;

/**
 * Stand-in for the update service SDK's version record (com.baidu.clientupdate.appinfo.ClientUpdateInfo).
 * mStatus is "1" when the record is newer than the running app, else "0"; mIsForceUpdate "1"
 * forces the update.
 */
public class ClientUpdateInfo {
    public String mVername;
    public String mChangelog;
    public String mIsForceUpdate;
    public String mStatus;
    public String mDownurl;
}
