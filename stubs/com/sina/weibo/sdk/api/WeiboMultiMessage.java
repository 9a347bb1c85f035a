package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's post (com.sina.weibo.sdk.api.WeiboMultiMessage): text and/or image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
