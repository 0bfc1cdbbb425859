/*
 * Builds a 48 dp tall bar in code from two children of a FrameLayout: an image view pinned to the
 * start edge and a text view centred across the whole width, so the title stays centred whatever
 * the left button's size. The title is read from the android:text attribute once at inflation and
 * can be replaced later through setTitle, while the left image's click handler is set through
 * setLeftImageViewOnClickListener.
 */
package com.onlinenovel.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a back button on the left and the title (android:text) in the middle.
 */
public class TitleBar extends FrameLayout {
    public final ImageView leftImageView;
    public final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels, used for both sides of the square left button and for the
        // title's height, so both children fill the bar's height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftImageView = new ImageView(context);
        leftImageView.setImageResource(android.R.drawable.ic_menu_revert);
        leftImageView.setContentDescription("返回");
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImageView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF222222);
        // Only android.R.attr.text is requested, so index 0 of the result is that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // The TypedArray must not be read after it is recycled here.
        a.recycle();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        // The layout gravity above centres the view in the bar; this centres the text inside the
        // view.
        titleView.setGravity(Gravity.CENTER);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftImageViewOnClickListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }
}
