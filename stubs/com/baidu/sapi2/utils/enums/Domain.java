package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in service SDK's environment choice (com.baidu.sapi2.utils.enums.Domain).
 * The stand-in talks to no sign-in server, so the choice only names the environment.
 */
public enum Domain {
    DOMAIN_ONLINE
}
