package com.baidubce.auth;

/**
 * Stand-in for the object-storage SDK's signing options (com.baidubce.auth.SignOptions): how long a
 * signature stays valid.
 */
public class SignOptions {
    public static final int DEFAULT_EXPIRATION_IN_SECONDS = 1800;

    private int mExpirationInSeconds = DEFAULT_EXPIRATION_IN_SECONDS;

    public int getExpirationInSeconds() {
        return mExpirationInSeconds;
    }
}
