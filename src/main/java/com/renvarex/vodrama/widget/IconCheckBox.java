/*
 * An image view that works as a checkbox by showing one of two drawables depending on a checked
 * flag, toggling that flag on click while enabled, and telling an optional listener. Every
 * constructor runs initAttributes, which loads the default icons, reads XML attributes, syncs the
 * image through updateDrawable and installs the click listener. onMeasure sizes the view from
 * iconSizePx plus padding. Scale animations on touch and on state change each need the shared
 * animation flag and their own flag. Size setters raise layoutPending so the next measure pass
 * requests one more layout.
 */
package com.renvarex.vodrama.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import res.Drawables;
import res.Styleables;

/**
 * 自定义矢量图checkbox
 */
public class IconCheckBox extends AppCompatImageView {
    
    /**
     * Only the click listener checks this flag, so a direct setChecked call still changes state
     * and the press animation still plays; it is separate from the View's own enabled state.
     */
    public boolean enabled = true;
    public boolean checked = false;
    public boolean enableAnimation = true;
    public boolean enableClickAnimation = true; // 点击动画开关
    public boolean enableCheckAnimation = true; // 选中动画开关
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;
    /**
     * Starts at 20dp converted to pixels, for example 40 at density 2.0.
     */
    public int iconSizePx = 0; // 存储像素值
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Raised by size changes and by XML inflation, and consumed in onMeasure, which clears it and
     * requests exactly one further layout.
     */
    public boolean layoutPending = false; // 标记布局是否待更新
    
    public IconCheckBox(Context context) {
        super(context);
        initAttributes(context, null);
    }
    
    /**
     * 简化的点击动画 - 使用Android原生动画
     */
    public final void animateScaleTo(float scale) {
        // 创建缩放动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scale);
        // Each axis animates from its current value to the target, so a release returning to 1.0
        // starts from wherever the 0.95 press shrink had reached.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scale);
        
        // 设置动画时长和插值器
        scaleXAnimator.setDuration(150);
        scaleYAnimator.setDuration(150);
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());
        
        // 开始动画
        scaleXAnimator.start();
        scaleYAnimator.start();
    }
    
    // 将dp转为px
    public final int dpToPx(float dp) {
        // Rounds dp times density, for example 20dp at density 1.5 gives 30.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // 设置默认资源
        uncheckedDrawable = ContextCompat.getDrawable(context, Drawables.icon_unselect);
        checkedDrawable = ContextCompat.getDrawable(context, Drawables.icon_select);

        // 设置默认图标
        setImageDrawable(uncheckedDrawable);
        
        // 设置初始大小为20dp
        iconSizePx = dpToPx(20);
        
        // Without attributes, as in the single-argument constructor, the defaults stay: unchecked,
        // all animations on, 20dp, and layoutPending false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.IconCheckBox);
            try {
                // 获取尺寸属性（使用dimension）
                iconSizePx = typedArray.getDimensionPixelSize(Styleables.IconCheckBox_iconSize, dpToPx(20));
                // Raised whenever attributes are present, even if iconSize itself was not given.
                layoutPending = true;
                
                // 获取布尔属性
                checked = typedArray.getBoolean(Styleables.IconCheckBox_checked, false);
                enableAnimation = typedArray.getBoolean(Styleables.IconCheckBox_enableAnimation, true);
                enableClickAnimation = typedArray.getBoolean(Styleables.IconCheckBox_enableClickAnimation, true);
                enableCheckAnimation = typedArray.getBoolean(Styleables.IconCheckBox_enableCheckAnimation, true);
                
                // 获取自定义图标
                int checkedResId = typedArray.getResourceId(Styleables.IconCheckBox_checkedDrawable, 0);
                // A resource id of 0 means the attribute is absent, so the default icon is kept.
                if (checkedResId != 0) {
                    setCheckedDrawableRes(checkedResId);
                }
                
                int uncheckedResId = typedArray.getResourceId(Styleables.IconCheckBox_uncheckedDrawable, 0);
                if (uncheckedResId != 0) {
                    setUncheckedDrawableRes(uncheckedResId);
                }
                
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                typedArray.recycle();
            }
        }
        
        // 初始状态同步
        updateDrawable();
        
        // 设置默认点击监听
        setOnClickListener(v -> {
            // Toggling through setChecked makes the listener and the check animation fire as they
            // do for code-driven changes.
            if (enabled) {
                setChecked(!checked);
            }
        });
        
        // 设置可点击状态
        setClickable(true);
        setFocusable(true);
    }
    
    public final void updateDrawable() {
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }
    
    public int getIconSize() {
        // 返回dp值
        return Math.round(iconSizePx / getContext().getResources().getDisplayMetrics().density);
    }
    
    public int getIconSizePx() {
        return iconSizePx;
    }
    
    /**
     * 重写onMeasure确保固定大小
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Icon size plus padding, for example 40 plus 4 on each side gives 48.
        int desiredWidth = iconSizePx + getPaddingLeft() + getPaddingRight();
        int desiredHeight = iconSizePx + getPaddingTop() + getPaddingBottom();
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        int finalWidth, finalHeight;
        
        // EXACTLY takes the parent's size regardless of the icon, AT_MOST caps the desired size
        // (48 under a 30 limit gives 30), and UNSPECIFIED uses the desired size as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(desiredWidth, widthSize);
        } else {
            finalWidth = desiredWidth;
        }
        
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(desiredHeight, heightSize);
        } else {
            finalHeight = desiredHeight;
        }
        
        setMeasuredDimension(finalWidth, finalHeight);
        
        // 如果布局待更新，强制请求布局
        if (layoutPending) {
            // Cleared before requestLayout so the extra layout is asked for once and does not
            // repeat on every later measure.
            layoutPending = false;
            requestLayout();
        }
    }
    
    /**
     * 重写onTouchEvent来控制点击动画
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The press animation needs both the shared switch and the click switch.
        if (enableAnimation && enableClickAnimation) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下时缩小
                animateScaleTo(0.95f);
            } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 松开时恢复
                animateScaleTo(1.0f);
            }
        }
        
        // The superclass still handles the event, so the click listener and its toggle run whether
        // or not the animation played.
        return super.onTouchEvent(event);
    }
    
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value is a no-op: the listener is not called and no animation runs.
        if (this.checked != checked) {
            this.checked = checked;
            updateDrawable();
            // The listener is called after the image has changed, but before the check animation
            // starts.
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
            
            // 触发选中动画（使用独立的开关）
            if (enableAnimation && enableCheckAnimation) {
                // A pop effect: over 300ms the scale jumps to 0.8, grows to 1.2 and settles at
                // 1.0.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.2f, 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.2f, 1.0f);
                
                scaleXAnimator.setDuration(300);
                scaleYAnimator.setDuration(300);
                scaleXAnimator.setInterpolator(new DecelerateInterpolator());
                scaleYAnimator.setInterpolator(new DecelerateInterpolator());
                
                scaleXAnimator.start();
                scaleYAnimator.start();
            }
        }
    }
    
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IconCheckBox view, boolean checked);
    }

    public void setCheckedDrawable(Drawable drawable) {
        this.checkedDrawable = drawable;
        // The image is only refreshed when this drawable is the one being shown.
        if (checked) {
            updateDrawable();
        }
    }
    
    public void setCheckedDrawableRes(int resId) {
        setCheckedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }
    
    public void setEnable(boolean enable) {
        // Sets only the flag read by the click listener and does not call View.setEnabled.
        this.enabled = enable;
    }
    
    public void setEnableAnimation(boolean enable) {
        this.enableAnimation = enable;
    }
    
    // 设置点击动画开关
    public void setEnableClickAnimation(boolean enable) {
        this.enableClickAnimation = enable;
    }
    
    // 设置选中动画开关
    public void setEnableCheckAnimation(boolean enable) {
        this.enableCheckAnimation = enable;
    }
    
    public void setIconSize(int sizeDp) {
        // Stores the converted pixel size and asks for layout, since onMeasure derives the view
        // size from it.
        this.iconSizePx = dpToPx(sizeDp);
        layoutPending = true;
        requestLayout();
    }
    
    public void setIconSizePx(int sizePx) {
        this.iconSizePx = sizePx;
        layoutPending = true;
        requestLayout();
    }
    
    public void setUncheckedDrawable(Drawable drawable) {
        this.uncheckedDrawable = drawable;
        if (!checked) {
            updateDrawable();
        }
    }
    
    public void setUncheckedDrawableRes(int resId) {
        setUncheckedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    // 构造函数
    public IconCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor ends in initAttributes, so the icons, attribute values and click
        // listener are set up on every creation path.
        initAttributes(context, attrs);
    }

    public IconCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
