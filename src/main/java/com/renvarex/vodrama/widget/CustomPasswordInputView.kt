/*
 * Shows a row of digit boxes over a hidden EditText that actually receives the input. The EditText
 * sits on top of the boxes with transparent text, so taps and key presses reach it. Every text
 * change re-renders each box from the EditText content through updateBoxes, which also repositions
 * the custom blinking cursor bar, and then notifies the listener. boxCount ties these together: it
 * bounds the length filter, the number of box views and the cursor index. The cursor shows only
 * while the EditText has focus and boxes remain to fill, and it is placed by hand after each
 * layout pass.
 */
package com.renvarex.vodrama.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.renvarex.vodrama.util.AppUtils
import compat.AutofillUtils
import listener.OnPasswordCompleteListener
import com.renvarex.vodrama.R.color as ColorIds
import com.renvarex.vodrama.R.drawable as DrawableIds
import com.renvarex.vodrama.R.styleable as StyleableIds
import kotlin.math.roundToInt

class CustomPasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must hold exactly boxCount views whenever updateBoxes runs, because that loop indexes it
     * from 0 until boxCount.
     */
    private val boxViews = mutableListOf<TextView>()
    private val boxContainer: LinearLayout
    /**
     * Public so callers can reach the real input field; it holds the only copy of the entered
     * text.
     */
    val innerEditText: AppCompatEditText
    private val cursorView: View

    /**
     * Defaults to 4; both the attribute and setBoxCount clamp it to 1..12.
     */
    private var boxCount = 4
    private val boxWidth: Int
    private val boxHeight: Int
    private val boxSpacing: Int
    private val cursorColor: Int
    private val textSize: Float
    private var hideText: Boolean = true
    private val cursorWidth: Int
    /**
     * Controls only the custom bar; the EditText's own caret is always off.
     */
    private var cursorVisible: Boolean = true
    private var cursorAnimator: ObjectAnimator? = null

    private var passwordCompleteListener: OnPasswordCompleteListener? = null

    init {
        cursorView = View(context).apply {
            isClickable = false
            isFocusable = false
        }

        val a = context.obtainStyledAttributes(attrs, StyleableIds.CustomPasswordInputView, defStyleAttr, 0)
        try {
            boxCount = a.getInt(
                StyleableIds.CustomPasswordInputView_boxCount,
                4
            ).coerceIn(1, 12)
            boxWidth = a.getDimensionPixelSize(
                StyleableIds.CustomPasswordInputView_boxWidth,
                dpToPx(56f)
            )
            boxHeight = a.getDimensionPixelSize(
                StyleableIds.CustomPasswordInputView_boxHeight,
                dpToPx(56f)
            )
            boxSpacing = a.getDimensionPixelSize(
                StyleableIds.CustomPasswordInputView_boxSpacing,
                dpToPx(16f)
            )
            // 以下属性仅读取，当前未使用
            a.getDimensionPixelSize(StyleableIds.CustomPasswordInputView_lineHeight, dpToPx(1f))
            a.getColor(StyleableIds.CustomPasswordInputView_normalColor, 0xFFE0E0E0.toInt())
            a.getColor(StyleableIds.CustomPasswordInputView_filledColor, Color.LTGRAY)
            a.getColor(StyleableIds.CustomPasswordInputView_selectedColor, 0xFFFF9800.toInt())
            cursorColor =
                a.getColor(StyleableIds.CustomPasswordInputView_cursorColor, 0xFFFF9800.toInt())
            textSize = a.getDimension(
                StyleableIds.CustomPasswordInputView_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, resources.displayMetrics)
            )
            hideText = a.getBoolean(StyleableIds.CustomPasswordInputView_hideText, true)
            cursorWidth = a.getDimensionPixelSize(
                StyleableIds.CustomPasswordInputView_cursorWidth,
                dpToPx(2f)
            )
            cursorVisible = a.getBoolean(StyleableIds.CustomPasswordInputView_cursorVisible, true)
        } finally {
            a.recycle()
        }

        boxContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        val containerLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(boxContainer, containerLp)

        // Each box gets the fixed box size, and boxSpacing is added only before boxes after the
        // first. So n boxes span n*boxWidth + (n-1)*boxSpacing; for example, 4 boxes of 56dp with
        // 16dp spacing span 272dp.
        for (i in 0 until boxCount) {
            val view = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomPasswordInputView.textSize)
                setTextColor(AppUtils.getColor(ColorIds.color_333333))
            }
            val lp = LinearLayout.LayoutParams(boxWidth, boxHeight).apply {
                if (i > 0) marginStart = boxSpacing
            }
            boxContainer.addView(view, lp)
            boxViews.add(view)
        }

        // 光标 bar：高度固定，仅在获得焦点且未填满时显示并闪烁
        run {
            // The bar is 45% of the box height but at least 16dp. At density 3, a 168px box gives
            // 75.6, which rounds to 76 and is above the 48px floor.
            val heightPx = (boxHeight * 0.45f).roundToInt().coerceAtLeast(dpToPx(16f))
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(cursorColor)
                cornerRadius = 0f
            }
            cursorView.background = drawable

            val lp = LayoutParams(cursorWidth, heightPx).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            addView(cursorView, lp)
            // Starts hidden; updateCursor shows it once the field has focus and a layout has given
            // the boxes a width.
            cursorView.visibility = GONE
        }

        innerEditText = AppCompatEditText(context).apply {
            background = null
            setPadding(0, 0, 0, 0)
            // hideText selects the numeric password variation, and it also makes updateBoxes show
            // dots instead of digits.
            inputType = if (hideText) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else {
                InputType.TYPE_CLASS_NUMBER
            }
            // Caps the typed length at boxCount, which lets the TextWatcher fire
            // onPasswordComplete exactly when the last box is filled.
            filters = arrayOf(InputFilter.LengthFilter(boxCount))
            isCursorVisible = false
            // 输入内容只用于驱动逻辑，不在 EditText 里渲染可见文字
            setTextColor(Color.TRANSPARENT)
            setHintTextColor(Color.TRANSPARENT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AutofillUtils.disableAutofill(this)
            }
            includeFontPadding = false
            // 禁用长按粘贴/选择，避免出现系统级粘贴条
            isLongClickable = false
            setTextIsSelectable(false)
            setOnLongClickListener { true }
            // Returning false from onCreateActionMode keeps the selection and insertion menus from
            // starting.
            val noAction = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
                override fun onDestroyActionMode(mode: ActionMode?) {}
            }
            customSelectionActionModeCallback = noAction
            customInsertionActionModeCallback = noAction
        }

        // 隐藏输入框区域高度限制为 box 行高，并居中
        val inputLp = LayoutParams(LayoutParams.MATCH_PARENT, boxHeight).apply {
            gravity = Gravity.CENTER
        }
        // Added last, so it sits above the boxes and the cursor for touches. Its boxHeight-tall
        // area covers the box row, so taps there focus it directly.
        addView(innerEditText, inputLp)

        updateBoxes()

        innerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs both for typed input and for setText from the password setter.
            // onPasswordChanged receives every new value, including the empty string.
            // onPasswordComplete fires each time the length reaches boxCount, for example after
            // the last digit is deleted and retyped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBoxes()
                passwordCompleteListener?.onPasswordChanged(s?.toString().orEmpty())
                if ((s?.length ?: 0) == boxCount) {
                    passwordCompleteListener?.onPasswordComplete(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 点击时请求焦点并弹出键盘
        setOnClickListener {
            showKeyboard()
        }
        boxContainer.setOnClickListener {
            showKeyboard()
        }
    }

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
            .roundToInt()
    }

    /**
     * Every call cancels the blink and, if the bar is to be shown, restarts it. So each layout
     * pass or text change begins a fresh cycle at full opacity.
     */
    private fun updateCursor() {
        cancelCursorAnimation()
        if (!cursorVisible || !innerEditText.hasFocus()) {
            cursorView.visibility = GONE
            cursorView.alpha = 1f
            return
        }
        val textLen = innerEditText.text?.toString().orEmpty().length
        // A full field or an empty box list leaves nothing to point at, so the bar is hidden.
        if (textLen >= boxCount || boxViews.isEmpty()) {
            cursorView.visibility = GONE
            cursorView.alpha = 1f
            return
        }

        // 定位到下一个待输入的 box
        val targetIndex = textLen.coerceAtMost(boxCount - 1)
        val targetView = boxViews.getOrNull(targetIndex) ?: run {
            cursorView.visibility = GONE
            cursorView.alpha = 1f
            return
        }
        // Before the first layout the views have no size and positions would be wrong. onLayout
        // calls back here once they are measured.
        if (width == 0 || targetView.width == 0) {
            cursorView.visibility = GONE
            cursorView.alpha = 1f
            return
        }

        val lp = cursorView.layoutParams as LayoutParams
        val barHeight = lp.height
        val barWidth = lp.width

        // Box coordinates are relative to boxContainer, so the container's offset in this frame is
        // added, and the bar is then centred in the box. For example, a 6px bar in a 168px box
        // sits 81px from the box's left edge.
        val left = boxContainer.left + targetView.left + (targetView.width - barWidth) / 2
        val top = boxContainer.top + targetView.top + (targetView.height - barHeight) / 2

        cursorView.visibility = VISIBLE
        cursorView.alpha = 1f
        // The bar is laid out by hand, which bypasses its START|CENTER_VERTICAL gravity. A later
        // FrameLayout layout pass moves it back, so onLayout calls this method after
        // super.onLayout.
        cursorView.layout(left, top, left + barWidth, top + barHeight)

        // 闪烁动画（仅在显示期间）
        cancelCursorAnimation()
        // Fades between full alpha and 0.15, reversing every 530ms, until cancelCursorAnimation or
        // the next updateCursor call stops it.
        val anim = ObjectAnimator.ofFloat(cursorView, ALPHA, 1f, 0.15f).apply {
            duration = 530L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        cursorAnimator = anim
        anim.start()
    }

    /**
     * Fetches the background drawable again for every box on every call. A box past the text
     * length shows nothing; otherwise it shows a dot when hideText is set, or the digit.
     */
    private fun updateBoxes() {
        val text = innerEditText.text?.toString().orEmpty()
        for (i in 0 until boxCount) {
            val view = boxViews[i]
            view.background = AppUtils.getDrawable(DrawableIds.bg_teen_password_box)

            val char = text.getOrNull(i)
            view.text = when {
                char == null -> ""
                hideText -> "●"
                else -> char.toString()
            }
        }
        updateCursor()
    }

    /**
     * Focusing the EditText fires its focus listener, which refreshes the boxes and shows the
     * cursor. SHOW_IMPLICIT asks the input method to open without forcing it.
     */
    fun showKeyboard() {
        innerEditText.requestFocusFromTouch()
        innerEditText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(innerEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun cancelCursorAnimation() {
        cursorAnimator?.cancel()
        cursorAnimator = null
        cursorView.alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set on attach rather than in init, and it replaces any focus listener already set on
        // innerEditText.
        innerEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获得焦点时刷新框状态
                updateBoxes()
            } else {
                // 失去焦点时收起键盘并刷新框状态
                innerEditText.post {
                    // Runs from the posted task, after the focus change has been dispatched, so
                    // updateCursor finds no focus and hides the bar.
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(innerEditText.windowToken, 0)
                    updateBoxes()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite blink before detaching, so the animator no longer drives a view that
        // is leaving the window.
        cancelCursorAnimation()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 布局完成后更新一次光标位置
        updateCursor()
    }

    /**
     * 动态设置数字框数量（限制在 1~12）并重建数字框
     */
    fun setBoxCount(count: Int) {
        val newCount = count.coerceIn(1, 12)
        // If the clamped count is unchanged this is a no-op; for example, setBoxCount(20) on a
        // 12-box view changes nothing.
        if (newCount == boxCount) return
        // The boxes are rebuilt from scratch, and the existing text stays in innerEditText, cut to
        // the new count when it is longer.
        boxCount = newCount
        // 移除当前所有框并重建
        boxContainer.removeAllViews()
        // boxViews is cleared and refilled before any text change below, so the TextWatcher's
        // updateBoxes sees a list that matches the new boxCount.
        boxViews.clear()
        for (i in 0 until boxCount) {
            val view = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomPasswordInputView.textSize)
                setTextColor(0xFF000000.toInt())
            }
            val lp = LinearLayout.LayoutParams(boxWidth, boxHeight).apply {
                if (i > 0) marginStart = boxSpacing
            }
            boxContainer.addView(view, lp)
            boxViews.add(view)
        }
        // 重新约束输入最大长度
        innerEditText.filters = arrayOf(InputFilter.LengthFilter(boxCount))
        // Shortening the text through the setter fires the TextWatcher. So the listener may
        // receive onPasswordComplete here when the kept text exactly fills the new count.
        if (password.length > boxCount) password = password.take(boxCount)
        // 同步隐藏输入区域的行高
        (innerEditText.layoutParams as? LayoutParams)?.let { lp ->
            lp.height = boxHeight
        }
        // 更新光标 bar 的尺寸与背景
        run {
            val heightPx = (boxHeight * 0.45f).roundToInt()
                .coerceAtLeast(dpToPx(16f))
            (cursorView.layoutParams as? LayoutParams)?.let { lp ->
                lp.width = cursorWidth
                lp.height = heightPx
            }
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(cursorColor)
                cornerRadius = 0f
            }
            cursorView.background = drawable
        }
        updateBoxes()
    }

    /**
     * 设置指针是否显示
     */
    fun setCursorVisible(visible: Boolean) {
        if (cursorVisible == visible) return
        cursorVisible = visible
        // The EditText's own caret stays off either way; only the custom bar is toggled.
        innerEditText.isCursorVisible = false
        updateCursor()
    }

    fun setOnPasswordCompleteListener(listener: OnPasswordCompleteListener?) {
        passwordCompleteListener = listener
    }

    /**
     * The getter reads straight from the EditText. The setter cuts the value to boxCount, fires
     * the TextWatcher through setText, and moves the selection to the end so further typing
     * appends.
     */
    var password: String
        get() = innerEditText.text?.toString().orEmpty()
        set(value) {
            val truncated = value.take(boxCount)
            innerEditText.setText(truncated)
            innerEditText.setSelection(truncated.length)
        }
}
