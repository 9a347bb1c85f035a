package com.baidu.faceu.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TicketUtil {

    private static final String PARAM_TICKET = "ticket";

    /**
     * Signs the request's parameters: they are sorted by key and joined as k1=v1&k2=v2, the
     * secret from JNIUtil.getTicket() is appended, and the MD5 of that text is returned under
     * "ticket".
     */
    public static Map<String, String> getTicketParams(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(params);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(JNIUtil.getTicket());
        Map<String, String> ticketParams = new HashMap<String, String>();
        ticketParams.put(PARAM_TICKET, Md5Util.md5(text.toString()));
        return ticketParams;
    }
}
