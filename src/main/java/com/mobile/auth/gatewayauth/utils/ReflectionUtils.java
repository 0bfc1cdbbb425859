/*
 * Locates a foreground Activity by reflecting into the platform's ActivityThread, reading its
 * private mActivities map, and returning the first record whose paused flag is false. If none
 * qualifies, it falls back to the first record whose stopped flag is false, and otherwise returns
 * null. Every failure, including missing hidden fields, ends in a logged error and a null result
 * rather than a thrown exception. SecurityInit.init runs once, when the class loads.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.app.Application;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.annotations.SafeProtector;

import b8.SecurityInit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

@SafeProtector
public class ReflectionUtils {

    static {
        // Runs during class initialization, before getActivity or getApplication can execute.
        SecurityInit.init();
    }

    private static volatile Application sApplication = null;

    public static Activity getActivity() {
        try {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                // currentActivityThread is static, so it is invoked with a null receiver.
                Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                // The values are the platform's internal activity records. A null map or a record
                // lacking the paused, stopped or activity field throws, and the generic Exception
                // branch turns that into a null result.
                Map activities = (Map) activitiesField.get(currentActivityThread);

                // If several records match, the map's iteration order decides which activity is
                // returned.
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return (Activity) activityField.get(activityRecord);
                    }
                }

                // Second pass for when no record is unpaused: an activity that has not been
                // stopped is accepted instead.
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field stoppedField = activityRecordClass.getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    if (!stoppedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return (Activity) activityField.get(activityRecord);
                    }
                }
                return null;
            } catch (ClassNotFoundException e) {
                FullScreenController.logException(e);
            } catch (NoSuchMethodException e) {
                FullScreenController.logException(e);
            } catch (IllegalAccessException e) {
                FullScreenController.logException(e);
            } catch (Exception e) {
                FullScreenController.logException(e);
            }
            return null;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                return null;
            }
        }
    }

    public static native Application getApplication();
}
