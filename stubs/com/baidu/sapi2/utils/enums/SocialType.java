package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in service SDK's third-party account types
 * (com.baidu.sapi2.utils.enums.SocialType). getType() is the code SapiWebView sends to the
 * social-login handler as Message.what.
 */
public enum SocialType {
    WEIXIN(1, "微信"),
    SINA_WEIBO(2, "新浪微博"),
    QQ(3, "QQ");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a code no type has.
     */
    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return null;
    }
}
