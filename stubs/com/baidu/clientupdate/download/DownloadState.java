package com.baidu.clientupdate.download;

/**
 * Stand-in for the update service SDK's download states (com.baidu.clientupdate.download.DownloadState).
 * PAUSE is never reached: the stand-in does not pause.
 */
public enum DownloadState {
    DOWNLOADING,
    PAUSE,
    FINISH,
    CANCEL,
    FAILED
}
