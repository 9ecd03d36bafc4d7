/*
 * Process-wide holder of a single-stream SoundPool that remembers the id of the last sound loaded
 * and plays it on request. The pool is created together with the instance, so loading and playing
 * do nothing until getInstance has been called.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class SoundPoolUtil {

    public static SoundPoolUtil instance;
    public static SoundPool soundPool;
    private int soundId;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static SoundPoolUtil getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked creation: the second check inside the lock stops two threads from each
        // building a pool.
        synchronized (SoundPoolUtil.class) {
            if (instance != null) {
                return instance;
            }
            instance = new SoundPoolUtil();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams( 1)
                    .setAudioAttributes(new AudioAttributes.Builder().build())
                    .build();
        }
        return instance;
    }

    public void loadSound(Context context, int mp3Id) {
        if (soundPool == null) {
            return;
        }
        // Each load replaces the remembered id, and SoundPool loads asynchronously, so playing
        // right after loading may produce no sound.
        soundId = soundPool.load(context, mp3Id, 1);
    }

    public void playSoundByTimes(int times) {
        if (soundPool == null) {
            return;
        }
        // Full volume on both channels, priority 0, normal rate. The loop argument repeats the
        // sound that many extra times: 0 plays once, 2 plays three times, -1 loops until stopped.
        soundPool.play(soundId, 1, 1, 0, times, 1);
    }


}
