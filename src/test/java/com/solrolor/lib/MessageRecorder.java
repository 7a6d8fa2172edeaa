package com.solrolor.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 测试用 Handler: 记下后台线程发来的消息 (what 和 obj), 不经过主线程 Looper. */
public class MessageRecorder extends Handler {
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();

    public MessageRecorder() {
        // Handler needs a looper, but sendMessageAtTime below never queues anything on it.
        super(Looper.getMainLooper());
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Stores a copy, so later reuse or recycling of the sender's Message cannot change what
        // was recorded.
        messages.add(Message.obtain(msg));
        return true;
    }

    /** 已到的下一条消息, 没有则为 null. */
    public Message poll() {
        return messages.poll();
    }

    /** 下一条消息, 10 秒内没有则为 null. */
    public Message next() throws InterruptedException {
        // Returns null after 10 s, so callers that read .what right away fail with a
        // NullPointerException.
        return messages.poll(10, TimeUnit.SECONDS);
    }
}
