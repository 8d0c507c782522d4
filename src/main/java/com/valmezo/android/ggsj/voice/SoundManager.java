/*
 * Plays alert sounds on one background thread. submit hands a SoundTask to enqueue, which cancels
 * the running task if its current sound allows interruption, then queues the new task on a
 * one-thread executor. For each of its sounds, a running task calls play. play either rings the
 * system notification tone, or loads the named raw resource into the SoundPool, waits for the load
 * callback, starts it, and blocks the task for the clip's duration. init must run before submit,
 * or submitted tasks are dropped.
 */
package com.valmezo.android.ggsj.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;

import com.valmezo.android.ggsj.bean.AuthMiMsg.SoundConfigBean.SoundListBean;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提示音管理：用SoundPool播放res/raw中的提示音（跟随系统时播放系统通知音），
 * 提交的SoundTask在单独线程中依次播放；正在播放可被打断的提示音时，新任务会打断它
 */
public class SoundManager {

    private static final String TAG = "SoundManager";
    /** 等待提示音加载的最长时间 */
    private static final long LOAD_TIMEOUT = 3000;
    /** 取不到时长时每条提示音的播放时间 */
    private static final long DEFAULT_DURATION = 2000;
    /** 系统通知音最长播放时间 */
    private static final long SYS_AUDIO_MAX_DURATION = 10000;

    private static SoundManager instance;

    /**
     * 提示音配置
     */
    public static class Config {
        /** 提示音使用的音频流，界面的音量键调节此音频流 */
        public int streamType = AudioManager.STREAM_MUSIC;
        /** true：跟随系统通知音 false：使用自定义提示音 */
        public boolean isUseSysAudio;
    }

    private final Context context;
    private final Config config = new Config();
    private final SoundPool soundPool;
    /**
     * One worker thread, so tasks play strictly one after another in submit order; a task that
     * cannot be interrupted makes later tasks wait.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** raw资源ID -> SoundPool中的声音ID */
    private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    /** 已加载完成的声音ID */
    private final Set<Integer> loadedSounds = new HashSet<Integer>();
    /** raw资源ID -> 时长(毫秒) */
    private final Map<Integer, Long> durations = new HashMap<Integer, Long>();
    /**
     * Set and cleared by the running task through onTaskStart and onTaskEnd, and read by enqueue,
     * all under the manager's lock.
     */
    private SoundTask currentTask;

    @SuppressWarnings("deprecation")
    private SoundManager(Context context, boolean isUseSysAudio) {
        this.context = context;
        config.isUseSysAudio = isUseSysAudio;
        // At most two streams play at once; the last argument is the sample-rate quality, where 0
        // is the default.
        soundPool = new SoundPool(2, config.streamType, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                synchronized (loadedSounds) {
                    // Status 0 means success. Failed ids are not added, but waiters are still
                    // woken; they re-check and keep waiting until LOAD_TIMEOUT.
                    if (status == 0) {
                        loadedSounds.add(sampleId);
                    }
                    loadedSounds.notifyAll();
                }
            }
        });
    }

    public static void init(Context context, boolean isUseSysAudio) {
        // Only the first call creates the pool and stores the context; later calls only change
        // isUseSysAudio.
        if (instance == null) {
            instance = new SoundManager(context.getApplicationContext(), isUseSysAudio);
        } else {
            instance.config.isUseSysAudio = isUseSysAudio;
        }
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * 提交提示音任务
     */
    public static void submit(SoundTask task) {
        if (instance == null || task == null) {
            return;
        }
        instance.enqueue(task);
    }

    private synchronized void enqueue(SoundTask task) {
        // Only the running task can be cancelled here; tasks still queued in the executor are
        // unaffected.
        if (currentTask != null && currentTask.isInterruptable()) {
            currentTask.cancel();
        }
        executor.execute(task);
    }

    synchronized void onTaskStart(SoundTask task) {
        currentTask = task;
    }

    synchronized void onTaskEnd(SoundTask task) {
        if (currentTask == task) {
            currentTask = null;
        }
    }

    /**
     * 在任务线程中播放一条提示音，播完或任务被取消后返回
     */
    void play(SoundTask task, SoundListBean sound) {
        // The flag is read for every sound, so a later init call changes the mode from the next
        // sound on.
        if (config.isUseSysAudio) {
            playSysAudio(task);
            return;
        }
        int resId = context.getResources().getIdentifier(sound.getResourceName(), "raw", context.getPackageName());
        // getIdentifier returns 0 for an unknown name; this sound is skipped and the task moves on
        // to the next entry.
        if (resId == 0) {
            LogUtils.e(TAG, "找不到提示音资源：" + sound.getResourceName());
            return;
        }
        int soundId = load(resId);
        // Plays at full volume on both channels, priority 1, no loop and normal rate; the stream
        // id is stored so cancel can stop it.
        int streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        task.setStreamId(streamId);
        // The task thread waits for the clip's length, or until it is cancelled, so the next sound
        // does not overlap this one.
        task.waitFor(getDuration(resId));
    }

    void stop(int streamId) {
        if (streamId != 0) {
            soundPool.stop(streamId);
        }
    }

    private void playSysAudio(SoundTask task) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone == null) {
            return;
        }
        ringtone.setStreamType(config.streamType);
        ringtone.play();
        long end = System.currentTimeMillis() + SYS_AUDIO_MAX_DURATION;
        // Polled every 100 ms; the loop ends when the tone finishes, the task is cancelled, or 10
        // s have passed.
        while (ringtone.isPlaying() && !task.isCancelled() && System.currentTimeMillis() < end) {
            task.waitFor(100);
        }
        ringtone.stop();
    }

    private int load(int resId) {
        Integer soundId;
        synchronized (soundIds) {
            soundId = soundIds.get(resId);
            if (soundId == null) {
                // Loading starts once per resource and the id is cached; the id is valid at once,
                // but the sound is not playable until onLoadComplete reports it.
                soundId = soundPool.load(context, resId, 1);
                soundIds.put(resId, soundId);
            }
        }
        long end = System.currentTimeMillis() + LOAD_TIMEOUT;
        synchronized (loadedSounds) {
            // Waits on the set's monitor for the load callback; after the 3 s timeout or an
            // interrupt, the id is returned whether or not loading finished.
            while (!loadedSounds.contains(soundId) && System.currentTimeMillis() < end) {
                try {
                    loadedSounds.wait(end - System.currentTimeMillis());
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return soundId;
    }

    /**
     * The duration in milliseconds is read once from the media metadata and cached per resource.
     * Any failure, including a missing or unparsable value, leaves DEFAULT_DURATION, and that
     * value is cached as well.
     */
    private long getDuration(int resId) {
        synchronized (durations) {
            Long duration = durations.get(resId);
            if (duration != null) {
                return duration;
            }
        }
        long duration = DEFAULT_DURATION;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                // The metadata value is a decimal string of milliseconds; for example, "1500"
                // becomes 1500.
                duration = Long.parseLong(value);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "获取提示音时长失败：" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        synchronized (durations) {
            durations.put(resId, duration);
        }
        return duration;
    }
}
