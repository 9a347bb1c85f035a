package com.baidubce.http;

/**
 * Stand-in for the object-storage SDK's HTTP methods (com.baidubce.http.HttpMethodName).
 */
public enum HttpMethodName {
    PUT
}
