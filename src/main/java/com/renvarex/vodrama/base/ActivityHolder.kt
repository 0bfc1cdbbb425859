/*
 * Tracks the most recently created or resumed activity through a weak reference, so the holder
 * never keeps an activity alive. currentActivity is null before any activity has been tracked,
 * after the held one is destroyed, or once the garbage collector has cleared it.
 */
package com.renvarex.vodrama.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The activity on screen, kept from the activity lifecycle callbacks registered at process start.
 */
object ActivityHolder : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = current?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the one held; one finishing behind it leaves
        // the front activity in place.
        if (current?.get() === activity) current = null
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
