/*
 * Counts down once per second on the handler's thread. Each message with what 0 carries the
 * remaining seconds. Handling it subtracts one, schedules the next message 1000 ms later, and
 * reports the new value to the listener. A listener must be set before the first message arrives.
 * Counting continues until cancel clears the pending messages.
 */
package com.velnorel.lemon.helper;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler extends Handler {
    private SecondsListener listener;

    public CountdownHandler() {

    }

    /**
     * 倒计时
     *
     * @param seconds 剩余的秒数
     */
    private void tick(long seconds) {
        // 累减
        seconds -= 1;
        // Clears any queued tick first, so only one is ever pending. For example, a message
        // carrying 10 reports 9 and queues a message carrying 9.
        removeMessages(0);
        Message message = obtainMessage();
        message.what = 0;
        message.obj = seconds;
        sendMessageDelayed(message, 1000);
        listener.currentSeconds(seconds);
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        removeCallbacksAndMessages(null);
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setListener(SecondsListener listener) {
        this.listener = listener;
    }

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 执行倒计时
            case 0:
                // The cast needs obj to be a boxed Long, so a caller that starts the countdown
                // must send a long value.
                long seconds = (long) msg.obj;
                tick(seconds);
                break;
        }
    }

    public interface SecondsListener {
        void currentSeconds(long seconds);
    }
}
