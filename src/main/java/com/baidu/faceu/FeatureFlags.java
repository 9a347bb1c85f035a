/*
 * Holds a compile-time debug switch that is fixed to false.
 */
package com.baidu.faceu;

public final class FeatureFlags {
    public static final boolean DEBUG = false;
}
