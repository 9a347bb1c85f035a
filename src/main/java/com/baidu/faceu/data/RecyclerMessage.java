/*
 * Two message kinds passed to MessageListener.onMessage: completion and deletion.
 */
package com.baidu.faceu.data;

/**
 * RecyclerView自定义消息
 */
public enum RecyclerMessage {

    MESSAGE_RECYCLER_COMPLETE, MESSAGE_RECYCLER_DELETE
}
