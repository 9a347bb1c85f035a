package com.baidu.clientupdate.appinfo;

/**
 * Stand-in for the update service SDK's update rules (com.baidu.clientupdate.appinfo.RuleInfo). The
 * stand-in's server sends none, so IClientUpdaterCallback.onCompleted gets null for it.
 */
public class RuleInfo {
}
