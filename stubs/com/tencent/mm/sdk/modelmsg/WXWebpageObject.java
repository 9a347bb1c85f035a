package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's web page media (com.tencent.mm.sdk.modelmsg.WXWebpageObject).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
