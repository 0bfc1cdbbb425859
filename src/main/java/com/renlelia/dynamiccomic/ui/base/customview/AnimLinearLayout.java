/*
 * Scales the whole layout to 92% over 80 ms when a touch goes down, and back to full size over 80
 * ms when it lifts or is cancelled. It then hands every event on to the normal dispatch, so
 * children still get their touches and clicks.
 */
package com.renlelia.dynamiccomic.ui.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shrinks a little while pressed.
 */
public class AnimLinearLayout extends LinearLayout {
    public AnimLinearLayout(Context context) {
        super(context);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                break;
        }
        // Nothing is consumed here; the result is whatever the children and the layout decide.
        return super.dispatchTouchEvent(event);
    }
}
