package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in service SDK's fast login choices
 * (com.baidu.sapi2.utils.enums.FastLoginFeature): each one puts a third-party button on the
 * stand-in's login form.
 */
public enum FastLoginFeature {
    TX_WEIXIN_SSO(SocialType.WEIXIN),
    SINA_WEIBO_WEBVIEW(SocialType.SINA_WEIBO),
    TX_QQ_WEBVIEW(SocialType.QQ);

    private final SocialType socialType;

    FastLoginFeature(SocialType socialType) {
        this.socialType = socialType;
    }

    public SocialType getSocialType() {
        return socialType;
    }
}
