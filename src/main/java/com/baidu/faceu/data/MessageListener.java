/*
 * Callback interface that receives one RecyclerMessage value per call.
 */
package com.baidu.faceu.data;

/**
 * 基本消息接收器
 */
public interface MessageListener {

    public void onMessage(RecyclerMessage message);
}
