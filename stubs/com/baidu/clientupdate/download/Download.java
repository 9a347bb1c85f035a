package com.baidu.clientupdate.download;

import java.io.Serializable;

/**
 * Stand-in for the update service SDK's download record (com.baidu.clientupdate.download.Download),
 * sent as the "download" extra of each status broadcast.
 */
public class Download implements Serializable {
    public final long mId;
    /** The file the package is written to. */
    public final String mSavedPath;
    private final DownloadState mState;

    public Download(long id, String savedPath, DownloadState state) {
        mId = id;
        mSavedPath = savedPath;
        mState = state;
    }

    public DownloadState getState() {
        return mState;
    }
}
