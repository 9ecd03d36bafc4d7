package com.eldatix.clean;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waits for a state the app reaches on its own threads, however busy the machine is. */
public final class Wait {

    /** Runs the main looper and sleeps a little until the state is true or non-null, for 30 s at most; its last value. */
    public static <T> T until(Callable<T> state) throws Exception {
        return until(Duration.ZERO, state);
    }

    /** As until(state), letting step of the app's time pass at each turn (for its timers). */
    public static <T> T until(Duration step, Callable<T> state) throws Exception {
        long end = System.nanoTime() + 30_000_000_000L;
        T value;
        while (((value = state.call()) == null || Boolean.FALSE.equals(value)) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(50);
        }
        return value;
    }
}
