// Stand-in for the video player SDK (not served): full screen is the host activity turned to landscape; while toggling
// by sensor is on, holding the device sideways enters it and upright leaves it.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.playerkit.player.playback.VideoLayer;

public class FullScreenLayer extends VideoLayer {
    private OrientationEventListener sensorListener;

    @Override
    protected View createView(ViewGroup parent) {
        return null;
    }

    /** Enters full screen when not in it, else leaves it. */
    public void toggle(boolean byUser) {
        Activity activity = activity();
        if (activity == null) return;
        int orientation = activity.getRequestedOrientation();
        boolean fullScreen = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        activity.setRequestedOrientation(fullScreen
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setEnableToggleFullScreenBySensor(boolean enable) {
        Context context = context();
        if (enable && sensorListener == null && context != null) {
            sensorListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    Activity activity = activity();
                    if (activity == null || degrees == ORIENTATION_UNKNOWN) return;
                    int wanted;
                    if (degrees > 60 && degrees < 120) wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    else if (degrees > 240 && degrees < 300) wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    else if (degrees < 30 || degrees > 330) wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    else return;
                    if (activity.getRequestedOrientation() != wanted) activity.setRequestedOrientation(wanted);
                }
            };
        }
        if (sensorListener == null) return;
        if (enable) sensorListener.enable();
        else sensorListener.disable();
    }
}
