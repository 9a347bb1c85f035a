package com.baidubce.auth;

/**
 * Stand-in for the object-storage SDK's key pair (com.baidubce.auth.DefaultBceCredentials).
 */
public class DefaultBceCredentials {
    private final String mAccessKeyId;
    private final String mSecretKey;

    /**
     * Takes null or empty keys, whereas the SDK throws on them.
     */
    public DefaultBceCredentials(String accessKeyId, String secretKey) {
        mAccessKeyId = accessKeyId;
        mSecretKey = secretKey;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }
}
