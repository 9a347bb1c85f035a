package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text part of a post (com.sina.weibo.sdk.api.TextObject).
 */
public class TextObject {
    public String text;
}
