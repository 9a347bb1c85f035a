/*
 * Volley string request base that holds a parameter map, aParam, for subclasses to fill in.
 * getAccessTicket then merges ticket parameters from TicketUtil into that map. getCommonParams
 * separately builds a fresh map of client, version, channel and timestamp values.
 */
package com.baidu.faceu.request.base;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.baidu.faceu.util.AppVersionUtil;
import com.baidu.faceu.util.ChannelUtil;
import com.baidu.faceu.util.TicketUtil;

import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BaseRequest extends Request<String> {
    private static final String TAG = BaseRequest.class.getSimpleName();
    private static final String PARAM_API = "api";
    private static final String PARAM_ACT = "act";
    private static String PARAM_CLIENT = "client";
    private static String PARAM_WVERSION = "wversion";
    private static String PARAM_TICKET = "ticket";
    private static String PARAM_TIMESTAMP = "timestamp";
    private static String PARAM_WCHANNEL = "wchannel";

    /**
     * The subclass owns this map and must assign it before getAccessTicket runs, since that method
     * both reads and writes it.
     */
    protected Map<String, String> aParam;

    Map<String, String> mSortParams = new TreeMap<>(new Comparator<String>() {
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs) < 0 ? -1 : (lhs.compareTo(rhs) > 0 ? 1 : 0);
        }
    });

    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Builds a new map on each call; the timestamp is milliseconds since the epoch read at call
     * time, so two calls can give different values.
     */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(PARAM_CLIENT, "android");
        map.put(PARAM_WVERSION, AppVersionUtil.getVersionName(context));
        map.put(PARAM_WCHANNEL, ChannelUtil.getChannel(context));
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        map.put(PARAM_TIMESTAMP, timestamp);
        return map;
    }

    @Override
    protected void deliverResponse(String t) {

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        return null;
    }

    /**
     * Ticket parameters are computed from the current aParam and written back into it, overwriting
     * equal keys, so every other parameter should already be in place.
     */
    public void getAccessTicket() {
        Map<String, String> ticketParam = TicketUtil.getTicketParams(aParam);
        aParam.putAll(ticketParam);
    }

}
