package com.baidubce.auth;

import com.baidubce.internal.InternalRequest;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the object-storage SDK's request signer (com.baidubce.auth.BceV1Signer). It puts an
 * Authorization header of the form
 * bce-auth-v1/{accessKey}/{timestamp}/{expirationSeconds}/host/{signature}, where the signing key
 * is HMAC-SHA256(secretKey, that prefix) in hex and the signature is HMAC-SHA256(signing key,
 * method + "\n" + path + "\n" + query + "\n" + "host:" + host) in hex.
 */
public class BceV1Signer {
    private static final String AUTH_VERSION = "bce-auth-v1";

    public void sign(InternalRequest request, DefaultBceCredentials credentials, SignOptions options) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String authPrefix = AUTH_VERSION + "/" + credentials.getAccessKeyId() + "/"
                + format.format(new Date()) + "/" + options.getExpirationInSeconds();
        URI uri = request.getUri();
        // Unlike the service's v1 scheme, which sorts and encodes the query parameters and signs
        // more headers than host, this stub signs the raw query string as given and the host
        // alone.
        String canonicalRequest = request.getHttpMethod().name() + "\n"
                + (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath()) + "\n"
                + (uri.getRawQuery() == null ? "" : uri.getRawQuery()) + "\n"
                + "host:" + uri.getHost();
        String signingKey = hmacSha256Hex(credentials.getSecretKey(), authPrefix);
        String signature = hmacSha256Hex(signingKey, canonicalRequest);
        request.addHeader("Authorization", authPrefix + "/host/" + signature);
    }

    private static String hmacSha256Hex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
