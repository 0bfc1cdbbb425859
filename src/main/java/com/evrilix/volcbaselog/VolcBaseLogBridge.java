/*
 * Assigns integer ids from one shared counter to both HTTP requests and timers, starts each GET or
 * POST on its own new thread, and keeps live java.util.Timer objects in a map under their ids so
 * that later update and cancel calls can find them. The counter and the map are both guarded by
 * the same lock. The two native methods are the entry points into native code: one takes a timer
 * id, the other a request id, a status and a response body.
 */
package com.evrilix.volcbaselog;

import android.util.Log;

import f.AgreementClickListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import nd.AgreementSpanClick;
import nd.PostTask;

import com.renvarex.vodrama.ui.view.drama.layer.GetRequestTask;

public class VolcBaseLogBridge {
    /**
     * Keys are autoboxed Integer ids from nextId. Every read and write in this class happens
     * inside synchronized (lock).
     */
    public static final HashMap timers = new HashMap();
    /**
     * Shared by get, post and createTimer, and incremented only under lock, so within one process
     * run a request id and a timer id never repeat.
     */
    public static int nextId = 1;
    public static final Object lock = new Object();
    public static boolean logEnabled = false;

    @AgreementClickListener
    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    @AgreementClickListener
    public static int get(String url, Map<String, String> headers, int timeout) {
        int requestId = -1;
        final int READ_TIME_OUT_MS = 10000;
        synchronized (VolcBaseLogBridge.lock) {
            requestId = nextId;
            ++nextId;
            // A negative timeout becomes 10000 ms (for example, -1 gives 10000), while zero and
            // positive values pass through unchanged.
            timeout = (timeout < 0) ? READ_TIME_OUT_MS : timeout;
        }
        // The request runs on a freshly started thread, so this method returns the id at once,
        // before any network work is done.
        Thread getRequest = new Thread(new GetRequestTask(timeout, requestId, 2, url, headers));
        getRequest.start();
        return requestId;
    }

    @AgreementClickListener
    public static int post(String url, Map<String, String> headers, byte[] body, int timeout) {
        int requestId = -1;
        final int READ_TIME_OUT_MS = 10000;
        synchronized (VolcBaseLogBridge.lock) {
            requestId = nextId;
            ++nextId;
            timeout = (timeout < 0) ? READ_TIME_OUT_MS : timeout;
        }
        // Same id and timeout handling as get; the body bytes are handed to PostTask as they are.
        Thread getRequest = new Thread(new PostTask(url, timeout, headers, body, requestId));
        getRequest.start();
        return requestId;
    }

    @AgreementClickListener
    public static int createTimer(int delayMs, int intervalMs) {
        Timer timer = new Timer();
        int timerId;
        synchronized (lock) {
            timerId = nextId;
            // The timer is registered before it is scheduled. If schedule throws, for example
            // IllegalArgumentException for a negative delay or a non-positive period, the catch
            // cancels the timer's thread and removes the map entry before rethrowing, so no orphan
            // entry remains.
            timers.put(timerId, timer);
            ++nextId;
        }
        long delay = delayMs;
        long interval = intervalMs;
        try {
            // With a period argument, Timer.schedule repeats with fixed delay: first after
            // delayMs, then every intervalMs after each run.
            timer.schedule(new AgreementSpanClick(timerId, 0), delay, interval);
        } catch (RuntimeException e) {
            timer.cancel();
            synchronized (lock) {
                timers.remove(timerId);
            }
            throw e;
        }
        log("create timer id : " + timerId + ", interval ms : " + intervalMs);
        return timerId;
    }

    @AgreementClickListener
    public static void updateTimer(int timerId, int intervalMs) {
        synchronized (lock) {
            Timer timer = (Timer) timers.get(timerId);
            if (timer != null) {
                Timer newTimer = new Timer();
                long interval = intervalMs;
                try {
                    // The replacement is scheduled before the old timer is touched, so if
                    // scheduling fails, the old timer keeps running under the same id. Note that
                    // intervalMs is used as both the first delay and the period.
                    newTimer.schedule(new AgreementSpanClick(timerId, 1), interval, interval);
                } catch (RuntimeException e) {
                    newTimer.cancel();
                    throw e;
                }
                timer.cancel();
                timers.put(timerId, newTimer);
                log("update timer id " + timerId + ", new interval ms : " + intervalMs);
            } else {
                log("update timer id " + timerId + " not find");
            }
        }
    }

    @AgreementClickListener
    public static void cancelTimer(int timerId) {
        // Removal and cancel happen under the lock, so a concurrent updateTimer cannot reinstall a
        // timer for this id halfway through. An unknown id is a no-op apart from the log line.
        synchronized (lock) {
            Timer timer = (Timer) timers.get(timerId);
            timers.remove(timerId);
            if (timer != null) {
                timer.cancel();
            }
            log("cancel timer id : " + timerId);
        }
    }

    public static void log(String msg) {
        if (logEnabled) {
            Log.i("VolcBaseLogBridge", msg);
        }
    }

    public static native void callback(int timerId);

    public static native void callback1(int requestId, int status, String responseBody);
}
