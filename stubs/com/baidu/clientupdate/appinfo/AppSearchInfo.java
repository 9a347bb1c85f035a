package com.baidu.clientupdate.appinfo;

/**
 * Stand-in for the update service SDK's app search results (com.baidu.clientupdate.appinfo.AppSearchInfo). The
 * stand-in's server sends none, so IClientUpdaterCallback.onCompleted gets null for it.
 */
public class AppSearchInfo {
}
