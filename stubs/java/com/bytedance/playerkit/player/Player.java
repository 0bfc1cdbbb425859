// Stand-in for the video player SDK (not served): a player that decodes nothing but keeps playback state; its position
// advances on the main looper's clock (SystemClock.uptimeMillis, Handler) while playing, times its speed.
package com.bytedance.playerkit.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.playerkit.player.event.Event;
import com.bytedance.playerkit.player.event.InfoBufferingEnd;
import com.bytedance.playerkit.player.event.InfoBufferingStart;
import com.bytedance.playerkit.player.event.InfoRenderingStart;
import com.bytedance.playerkit.player.event.StateCompleted;
import com.bytedance.playerkit.player.event.StateError;
import com.bytedance.playerkit.player.event.StatePaused;
import com.bytedance.playerkit.player.event.StateStarted;
import com.bytedance.playerkit.player.event.StateStopped;
import com.bytedance.playerkit.player.source.MediaSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_RELEASED = 8;

    /** Nothing is decoded, so a source's real length is unknown: every source lasts this long. */
    public static final long DEFAULT_DURATION_MS = 60_000L;

    public interface Listener {
        void onEvent(Event event);
    }

    /** Last positions of sources played with sync progress on, by media id. */
    private static final Map<String, Long> PROGRESS = new HashMap<>();

    /** Forgets the positions played so far, as a new process starts without them (tests). */
    public static void forgetProgress() {
        PROGRESS.clear();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endReached = this::onEndReached;
    private final Runnable bufferingDone = this::onBufferingDone;
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean startWhenPrepared;
    private boolean seekedBeforePrepared;
    private boolean rendered;
    private boolean buffering;
    private boolean looping;
    private float speed = 1f;
    private long duration;
    private long basePosition;
    private long baseTime;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setDataSource(MediaSource source) {
        this.source = source;
    }

    public MediaSource getDataSource() {
        return source;
    }

    public void prepare() {
        if (state != STATE_IDLE && state != STATE_STOPPED && state != STATE_ERROR) return;
        state = STATE_PREPARING;
        rendered = false;
        // Unlike a real player, nothing is fetched here: preparing ends on the next main-looper
        // turn, and the only failure is a source without a url.
        handler.post(this::onPrepared);
    }

    private void onPrepared() {
        if (state != STATE_PREPARING) return;
        String url = source == null ? null : source.getUrl();
        if (url == null || url.isEmpty()) {
            state = STATE_ERROR;
            startWhenPrepared = false;
            dispatch(new StateError(this, new PlayerException(PlayerException.CODE_SOURCE_INVALID, "no url to play")));
            return;
        }
        duration = DEFAULT_DURATION_MS;
        if (!seekedBeforePrepared) {
            Long saved = source.isSyncProgress() ? PROGRESS.get(source.getMediaId()) : null;
            basePosition = saved != null && saved < duration ? saved : 0L;
        }
        basePosition = Math.min(basePosition, duration);
        seekedBeforePrepared = false;
        state = STATE_PREPARED;
        if (startWhenPrepared) start();
    }

    public void start() {
        switch (state) {
            case STATE_IDLE:
            case STATE_STOPPED:
            case STATE_ERROR:
                startWhenPrepared = true;
                prepare();
                return;
            case STATE_PREPARING:
                startWhenPrepared = true;
                return;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                if (state == STATE_COMPLETED) basePosition = 0L;
                startWhenPrepared = false;
                state = STATE_STARTED;
                baseTime = SystemClock.uptimeMillis();
                scheduleEnd();
                dispatch(new StateStarted(this));
                if (!rendered) {
                    rendered = true;
                    dispatch(new InfoRenderingStart(this));
                }
                return;
            default:
        }
    }

    public void pause() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = false;
            return;
        }
        if (state != STATE_STARTED) return;
        holdPosition();
        state = STATE_PAUSED;
        recordProgress();
        dispatch(new StatePaused(this));
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_STOPPED || state == STATE_ERROR || state == STATE_RELEASED) return;
        holdPosition();
        recordProgress();
        state = STATE_STOPPED;
        startWhenPrepared = false;
        handler.removeCallbacksAndMessages(null);
        dispatch(new StateStopped(this));
    }

    public void release() {
        if (state == STATE_RELEASED) return;
        holdPosition();
        recordProgress();
        state = STATE_RELEASED;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public void seekTo(long position) {
        if (state == STATE_RELEASED || state == STATE_ERROR) return;
        if (state == STATE_IDLE || state == STATE_PREPARING || state == STATE_STOPPED) {
            basePosition = Math.max(0L, position);
            seekedBeforePrepared = true;
            return;
        }
        basePosition = Math.max(0L, Math.min(position, duration));
        if (state == STATE_COMPLETED) state = STATE_PAUSED;
        if (state == STATE_STARTED) {
            handler.removeCallbacks(endReached);
            handler.removeCallbacks(bufferingDone);
            if (!buffering) {
                buffering = true;
                dispatch(new InfoBufferingStart(this));
            }
            // Buffering after a seek ends on the next main-looper turn, whatever the source, where
            // a real player waits for data to arrive.
            handler.post(bufferingDone);
        }
    }

    private void onBufferingDone() {
        if (state != STATE_STARTED || !buffering) return;
        buffering = false;
        baseTime = SystemClock.uptimeMillis();
        scheduleEnd();
        dispatch(new InfoBufferingEnd(this));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setSpeed(float speed) {
        if (speed <= 0f) return;
        if (state == STATE_STARTED && !buffering) {
            holdPosition();
            baseTime = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleEnd();
        } else {
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state != STATE_STARTED || buffering) return basePosition;
        long played = (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        return Math.min(duration, basePosition + played);
    }

    /** Nothing is decoded, so the picture size is never known (0). */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isBuffering() {
        return state == STATE_STARTED && buffering;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    public boolean isReleased() {
        return state == STATE_RELEASED;
    }

    private void holdPosition() {
        basePosition = getCurrentPosition();
        handler.removeCallbacks(endReached);
        handler.removeCallbacks(bufferingDone);
        buffering = false;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        // Completion is a timer here, not the end of decoded data. For example, from 15000 ms at
        // speed 2 of the fixed 60000 ms, it fires ceil(45000 / 2) = 22500 ms later.
        long left = (long) Math.ceil(Math.max(0L, duration - basePosition) / speed);
        handler.postDelayed(endReached, left);
    }

    private void onEndReached() {
        if (state != STATE_STARTED) return;
        if (looping) {
            basePosition = 0L;
            baseTime = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        basePosition = duration;
        state = STATE_COMPLETED;
        recordProgress();
        dispatch(new StateCompleted(this));
    }

    private void recordProgress() {
        if (source == null || !source.isSyncProgress() || source.getMediaId() == null) return;
        if (state == STATE_IDLE || state == STATE_PREPARING) return;
        PROGRESS.put(source.getMediaId(), state == STATE_COMPLETED ? 0L : basePosition);
    }

    private void dispatch(Event event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
