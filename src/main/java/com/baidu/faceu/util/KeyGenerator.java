package com.baidu.faceu.util;

import java.util.UUID;

public class KeyGenerator {

    /**
     * A new unique key per call: the current time as yyyyMMddHHmmss followed by 8 random hex
     * characters, e.g. "20240101120000a1b2c3d4".
     */
    public static String generateKey() {
        String time = DateFormats.formatTime(System.currentTimeMillis(),
                DateFormats.compactDateTimePattern);
        return time + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
