package com.baidu.faceu.analytics;

/**
 * One visit to a screen: its name, when it was resumed and how long it stayed, in ms.
 */
class PageRecord {

    private final String name;
    private final long startTime;
    private final long duration;

    PageRecord(String name, long startTime, long duration) {
        this.name = name;
        this.startTime = startTime;
        this.duration = duration;
    }

    String getName() {
        return name;
    }

    long getStartTime() {
        return startTime;
    }

    long getDuration() {
        return duration;
    }
}
