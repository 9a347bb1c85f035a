/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.baidu.faceu.util;

public class PlaceholderHolder {
}
