/*
 * Fetches the launch image list and keeps the on-device record of downloaded images. startUpdate
 * sends a GET through the shared Volley queue; the listener parses the body with Gson into
 * updateInfo and then runs BDLaunchImageManager.updateLaunchImage on a new thread, which reads
 * updateInfo. The record is one JSON object under a single SharedPreferences key, keyed by image
 * id, which saveLaunchImgMap writes and loadLaunchImgMap reads back.
 */
package com.baidu.faceu.activities.launchimg;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BDLaunchImageUpdateService {

    private static final String PREFERENCE_FILE = "bd_launchimg";
    private static final String BD_LAUNCHDICTIONARY_KEY = "launchimg.dictionaryKey";
    private static BDLaunchImageUpdateService instance = new BDLaunchImageUpdateService();

    private RequestQueue mQueue;

    protected static final String TAG = BDLaunchImageUpdateService.class.getSimpleName();
    /**
     * Replaced by each successful parse; a failed parse or null body leaves the previous value in
     * place.
     */
    public BDLaunchImageUpdateInfo updateInfo;

    public static BDLaunchImageUpdateService getInstance() {
        return instance;
    }

    public void startUpdate(Context context) {

        mQueue = MyApplication.getVolleyQueue();

        StringRequest request = new StringRequest(Request.Method.GET,
                "http://launch-api.example/duface/api?api=activity&act=selcond&wtype=2&wstatus=0",
                listener, null);
        mQueue.add(request);
    }

    Response.Listener listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Logger.info(TAG, "startUpdate response str : " + s);

                // Parsing runs before the thread starts, so updateLaunchImage sees the fresh
                // updateInfo.
                parseJson(s);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.info(TAG, "is in thread start");
                            BDLaunchImageManager.getInstance().updateLaunchImage(MyApplication.getContext());
                            Logger.info(TAG, "is in thread end ");
                        } catch (Exception e) {

                        }
                    }
                }).start();

            }
        };

    final void parseJson(String newLaunchers) {
        if (newLaunchers != null) {
            Logger.info(TAG, "in parse json");
            Gson gson = new Gson();
            try {
                updateInfo = gson.fromJson(newLaunchers, BDLaunchImageUpdateInfo.class);
            } catch (JsonParseException e) {
                Logger.info(TAG, "parse json failed : " + e);
            }
        }
    }

    public SharedPreferences load(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, context.MODE_PRIVATE);
    }

    /**
     * Stores only id, begin, end and url per entry, with the url URL-encoded as UTF-8 and decoded
     * on load. The whole record is replaced on each call, so callers load the full map, change it
     * and save it back.
     */
    public void  saveLaunchImgMap(Context context, Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map) throws UnsupportedEncodingException {
        SharedPreferences sharedImpl = load(context);
        if (sharedImpl != null) {
            Map allDicMap = new HashMap();

            for (String key : map.keySet()) {
                Map tmpMap = new HashMap();

                tmpMap.put("id", map.get(key).id);
                tmpMap.put("begin", map.get(key).starttime);
                tmpMap.put("end", map.get(key).endtime);
                tmpMap.put("url", URLEncoder.encode(map.get(key).imageurl, "UTF-8"));

                // Keyed by the entry's own id rather than the incoming map key; they match for
                // maps built by loadLaunchImgMap and storeImage.
                allDicMap.put(map.get(key).id, tmpMap);
            }

            JSONObject jsonMap = new JSONObject(allDicMap);
            String jstr = jsonMap.toString();

            SharedPreferences.Editor editor = sharedImpl.edit();
            // The first commit writes the removal, the second writes the new string.
            editor.remove(BD_LAUNCHDICTIONARY_KEY).commit();
            editor.putString(BD_LAUNCHDICTIONARY_KEY, jstr);
            editor.commit();
        }
    }

    public Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> loadLaunchImgMap(Context context) {
        Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> targetMap = new HashMap<String, BDLaunchImageUpdateInfo.LaunchImgInfo>();
        SharedPreferences sharedImpl = load(context);

        try {
            if (sharedImpl != null) {
                // A missing key falls back to an empty JSON object, giving an empty map.
                String str = sharedImpl.getString(BD_LAUNCHDICTIONARY_KEY, new JSONObject().toString());
                JSONObject jsonDic = new JSONObject(str);

                Iterator keyIt = jsonDic.keys();

                while (keyIt.hasNext()) {
                    String key = (String) keyIt.next();
                    // Each value is a nested object; getString returns its JSON text, which is
                    // parsed again below.
                    String value = (String) jsonDic.getString(key);
                    BDLaunchImageUpdateInfo.LaunchImgInfo getInfo = new BDLaunchImageUpdateInfo.LaunchImgInfo();

                    JSONObject jsonObject = new JSONObject(value);
                    Iterator keyIt2 = jsonObject.keys();
                    while (keyIt2.hasNext()) {
                        String key2 = (String) keyIt2.next();
                        String value2 = (String) jsonObject.getString(key2);

                        // Keys are matched case-insensitively; unknown keys are skipped, and
                        // fields that are not stored stay null.
                        if (key2.equalsIgnoreCase("id")) {
                            getInfo.id = value2;
                        } else if (key2.equalsIgnoreCase("begin")) {
                            getInfo.starttime = value2;
                        } else if (key2.equalsIgnoreCase("end")) {
                            getInfo.endtime = value2;
                        } else if (key2.equalsIgnoreCase("url")) {
                            getInfo.imageurl = URLDecoder.decode(value2, "UTF-8");
                        }
                    }
                    targetMap.put(key, getInfo);
                }

                return targetMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetMap;
    }
}
