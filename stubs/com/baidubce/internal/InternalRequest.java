package com.baidubce.internal;

import com.baidubce.http.HttpMethodName;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the object-storage SDK's request description (com.baidubce.internal.InternalRequest):
 * method, URI and the headers to send; BceV1Signer adds Authorization to them.
 */
public class InternalRequest {
    private final HttpMethodName mHttpMethod;
    private final URI mUri;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

    public InternalRequest(HttpMethodName httpMethod, URI uri) {
        mHttpMethod = httpMethod;
        mUri = uri;
    }

    public HttpMethodName getHttpMethod() {
        return mHttpMethod;
    }

    public URI getUri() {
        return mUri;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }
}
