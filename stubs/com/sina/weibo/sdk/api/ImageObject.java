package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's image part of a post (com.sina.weibo.sdk.api.ImageObject): a local
 * image file.
 */
public class ImageObject {
    public String imagePath;
}
