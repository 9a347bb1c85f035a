/*
 * Holds one usage session: its start and end times, a count and the pages it visited. toJson turns
 * these into a compact object with single-letter keys, and page starts are written as offsets from
 * the session start. reset clears everything and restarts the session at the current time, so one
 * object can be reused.
 */
package com.baidu.faceu.analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatSession {

	private long startTime = 0L;
    private long endTime = 0L;
    /**
     * This only changes through setCount or reset, and it is written under key "c".
     */
    private int count = 0;
    
    List<PageRecord> pages = new ArrayList<PageRecord>();

    public StatSession() {
        setStartTime(System.currentTimeMillis());
    }

    public void addPage(String pageName, long start, long duration) {
        PageRecord record = new PageRecord(pageName, start, duration);
        pages.add(record);
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Zeroing startTime first has no lasting effect, because the last step sets it to the current
     * time again.
     */
    public void reset() {
        startTime = 0L;
        endTime = 0L;
        count = 0;
        pages.clear();
        setStartTime(System.currentTimeMillis());
    }

    /**
     * Key "i" records when the JSON was built, not a session time. On a JSONException the partly
     * filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("s", startTime);
            json.put("e", endTime);
            json.put("i", System.currentTimeMillis());
            json.put("c", count);

            JSONArray array = new JSONArray();
            for (int i = 0; i < pages.size(); ++i) {
                JSONObject obj = new JSONObject();
                obj.put("n", pages.get(i).getName());
                obj.put("d", pages.get(i).getDuration());
                // page start relative to the session start, never negative
                long ps = pages.get(i).getStartTime() - startTime;
                // For example, a session start of 5000 and a page start of 4800 give -200, which
                // is clamped to 0.
                if(ps < 0){
                    ps = 0L;
                }
                obj.put("ps", ps);
                array.put(obj);
            }
            json.put("p", array);
        } catch (JSONException e) {
            StatLog.logError("sdkstat",
                    "StatSession.constructJSONObject() failed");
        }

        return json;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
