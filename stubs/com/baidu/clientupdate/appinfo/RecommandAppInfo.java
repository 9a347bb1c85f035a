package com.baidu.clientupdate.appinfo;

/**
 * Stand-in for the update service SDK's recommended apps (com.baidu.clientupdate.appinfo.RecommandAppInfo). The
 * stand-in's server sends none, so IClientUpdaterCallback.onCompleted gets null for it.
 */
public class RecommandAppInfo {
}
