/*
 * One queued unit of sound work. run walks soundList on the executor thread, playing each entry
 * through SoundManager.play, while cancel may arrive from the thread that submits a new task. The
 * task's own monitor links the two: waitFor blocks on it, and cancel notifies it and stops the
 * current SoundPool stream. playing, streamId and cancelled are volatile because one thread writes
 * them and another reads them.
 */
package com.valmezo.android.ggsj.voice;

import com.valmezo.android.ggsj.bean.AuthMiMsg.SoundConfigBean.SoundListBean;

import java.util.List;

/**
 * 一次提示音任务：依次播放列表中的提示音；
 * 当前提示音的interruptable为"1"时，新提交的任务可打断本任务
 */
public class SoundTask implements Runnable {

    private final List<SoundListBean> soundList;
    private volatile SoundListBean playing;
    private volatile int streamId;
    private volatile boolean cancelled = false;

    public SoundTask(List<SoundListBean> soundList) {
        this.soundList = soundList;
    }

    @Override
    public void run() {
        SoundManager manager = SoundManager.getInstance();
        manager.onTaskStart(this);
        try {
            for (SoundListBean sound : soundList) {
                if (cancelled) {
                    break;
                }
                // Set before play, so enqueue can see which sound is current when it decides
                // whether to interrupt.
                playing = sound;
                manager.play(this, sound);
            }
        } finally {
            // Cleared in finally, so a finished task never reports itself as interruptable.
            playing = null;
            manager.onTaskEnd(this);
        }
    }

    boolean isInterruptable() {
        SoundListBean sound = playing;
        return sound != null && "1".equals(sound.getInterruptable());
    }

    boolean isCancelled() {
        return cancelled;
    }

    void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    /**
     * 停止当前提示音并结束本任务
     */
    synchronized void cancel() {
        cancelled = true;
        notifyAll();
        // Stops only the stream recorded by setStreamId; when streamId is 0, stop does nothing.
        SoundManager.getInstance().stop(streamId);
    }

    /**
     * 等待当前提示音播放，被取消时提前返回
     */
    synchronized void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Re-checks after every wakeup, so a spurious wakeup keeps waiting: waitFor(2000)
        // cancelled after 500 ms returns at about 500 ms.
        while (!cancelled) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
