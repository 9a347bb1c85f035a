package com.baidu.faceu.util;

import android.content.Context;

/**
 * The app's saved choices and fetch times, kept through PrefsHelper's "eyeconfig" store (the
 * activity status stored by the tip request is in the default store, read with contains).
 */
public class MaterialPrefs {

    private static final String prefKeyFirstRun = "prefs_key_first_run";
    private static final String prefKeyAudioEnabled = "prefs_key_audio_enabled";
    private static final String prefKeyActivityEnabled = "prefs_key_activity_enabled";
    private static final String prefKeyPromptShown = "prefs_key_prompt_shown";
    private static final String prefKeyVideoPlayCount = "prefs_key_video_play_count";

    public static boolean isFirstRun(Context context) {
        return PrefsHelper.getBoolean2(context, prefKeyFirstRun, true);
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        PrefsHelper.putBoolean2(context, prefKeyFirstRun, firstRun);
    }

    public static boolean isAudioEnabled(Context context) {
        return PrefsHelper.getBoolean2(context, prefKeyAudioEnabled, true);
    }

    public static void setAudioEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, prefKeyAudioEnabled, enabled);
    }

    /**
     * True once the server's activity status has been stored by the home tip request.
     */
    public static boolean isActivityStored(Context context) {
        return PrefsHelper.contains(context, PrefsHelper.prefKeyActivityStatus);
    }

    public static boolean getActivityEnabled(Context context) {
        return PrefsHelper.getBoolean2(context, prefKeyActivityEnabled, false);
    }

    public static void setActivityEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean2(context, prefKeyActivityEnabled, enabled);
    }

    public static boolean isIqiyiEnabled(Context context) {
        return PrefsHelper.getBoolean2(context, AppConstants.keyIsAiqiyi, false);
    }

    public static void setPromptShown(Context context, boolean shown) {
        PrefsHelper.putBoolean2(context, prefKeyPromptShown, shown);
    }

    public static int getVideoPlayCount(Context context) {
        return PrefsHelper.getInt2(context, prefKeyVideoPlayCount, 0);
    }

    public static void setVideoPlayCount(Context context, int count) {
        PrefsHelper.putInt2(context, prefKeyVideoPlayCount, count);
    }

    /**
     * Server time of the last material list fetch, 0 before the first one.
     */
    public static long getLastModifyTimeStamp(Context context) {
        return PrefsHelper.getLong2(context, AppConstants.prefExcellentMaterialTimeStamp, 0L);
    }

    public static void saveLastModifyTimeStamp(Context context, long timeStamp) {
        PrefsHelper.putLong2(context, AppConstants.prefExcellentMaterialTimeStamp, timeStamp);
    }

    /**
     * Server time of the last fetch of one user's materials, 0 before the first one.
     */
    public static long getLastModifyTime(Context context, String uid) {
        return PrefsHelper.getLong2(context, AppConstants.prefLocalMaterialTimeStampPrefix + uid, 0L);
    }

    public static void setLastModifyTime(Context context, String uid, long timeStamp) {
        PrefsHelper.putLong2(context, AppConstants.prefLocalMaterialTimeStampPrefix + uid, timeStamp);
    }
}
