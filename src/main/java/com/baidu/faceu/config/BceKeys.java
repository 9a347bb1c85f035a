package com.baidu.faceu.config;

/**
 * Object-storage key pair that BosHelper and MaterialListView sign requests with. Placeholders:
 * the real keys are not part of the source.
 */
public class BceKeys {
    public static final String ACCESS_KEY = "YOUR_BCE_ACCESS_KEY";
    public static final String SECRET_KEY = "YOUR_BCE_SECRET_KEY";
}
