package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's image media (com.tencent.mm.sdk.modelmsg.WXImageObject): a local
 * image file.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
