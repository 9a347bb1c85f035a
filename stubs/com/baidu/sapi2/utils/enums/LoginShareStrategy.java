package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in service SDK's login sharing choice
 * (com.baidu.sapi2.utils.enums.LoginShareStrategy). The stand-in shares no login with other apps.
 */
public enum LoginShareStrategy {
    DISABLED
}
