package com.meitu.meipaimv.sdk.modelmsg;

/**
 * Stand-in for the Meipai SDK's video (com.meitu.meipaimv.sdk.modelmsg.MeipaiVideoObject): a local
 * video file.
 */
public class MeipaiVideoObject {
    public String videoPath;
}
