package com.meitu.meipaimv.sdk.modelmsg;

/**
 * Stand-in for the Meipai SDK's message (com.meitu.meipaimv.sdk.modelmsg.MeipaiMessage).
 */
public class MeipaiMessage {
    private MeipaiVideoObject mediaObject;

    public void setMediaObject(MeipaiVideoObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public MeipaiVideoObject getMediaObject() {
        return mediaObject;
    }
}
