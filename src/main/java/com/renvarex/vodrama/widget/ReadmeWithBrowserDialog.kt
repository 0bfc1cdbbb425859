/*
 * Shows a non-cancelable privacy consent dialog whose body text has its two agreement keywords
 * coloured and wrapped in LinkSpan. Agreeing calls agreeCallback and dismisses the dialog.
 * Cancelling takes two presses. The first press swaps in the alternate title, button label and
 * body text, re-highlighting the new text. The second press calls cancelCallback and dismisses.
 * The view binding is created in onCreateView, and onViewCreated relies on it being in place.
 */
package com.renvarex.vodrama.widget

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.DialogReadmeBrowserBinding
import com.renvarex.vodrama.ui.view.other.framgnets.LinkSpan
import com.renvarex.vodrama.util.AppUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class ReadmeWithBrowserDialog : DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogReadmeBrowserBinding
    /**
     * Runs just before the dialog dismisses itself on agree. If it is null, the button only
     * dismisses.
     */
    var agreeCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var clickCallback: ((url: String) -> Unit)? = null

    /**
     * Holds the two-step cancel state and is never reset. Once true, the next cancel press leaves
     * the dialog.
     */
    var cancelPressed = false

    // 高亮关键词并返回带样式和模拟点击行为的 SpannableString
    fun highlightLinks(text: String): SpannableString {
        // Spans go on a copy of text. Each keyword is mapped to the identifier string handed to
        // its LinkSpan.
        val spannable = SpannableString(text)
        // 将关键词和 URL 对应起来
        val keywords = mapOf(
            "《用户协议》" to "user_protocol",
            "《隐私政策》" to "privacy_policy"
        )
        for ((keyword, url) in keywords) {
            // The keywords contain no regex metacharacters, so compiling them matches them
            // literally. Text containing neither keyword comes back without spans.
            val pattern = Pattern.compile(keyword)
            val matcher: Matcher = pattern.matcher(text)
            // find() visits every occurrence, so a keyword that appears twice gets two colour
            // spans and two LinkSpans. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // outside the span.
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()

                // 设置文字颜色
                spannable.setSpan(
                    ForegroundColorSpan(AppUtils.getColor(R.color.color_privacy)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 添加模拟点击效果
                spannable.setSpan(
                    LinkSpan(this, url),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    override fun getTheme(): Int {
        return R.style.Vodrama_dialog_light_no_anim
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReadmeBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is changed after super.onStart, once the dialog window is set up. The 0.5
        // dimAmount only darkens the screen because FLAG_DIM_BEHIND is added.
        dialog?.window?.apply {
            val lp = attributes
            lp.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
            }
            attributes = lp
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.fl_dialog)
            .let {
                // Pads fl_dialog by the system bar insets so content stays clear of them. It
                // returns the insets unconsumed, so children still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                    insets
                }
            }

        // Back press and outside touches no longer dismiss the dialog, so the two buttons are the
        // only way out.
        isCancelable = false
        val privacyText = context?.getString(R.string.app_privacy_info)
        privacyText?.let {
            binding.tvIntroduce.text = highlightLinks(it)
            // LinkMovementMethod routes touches on the text to its clickable spans. Without it,
            // taps on the keywords do nothing.
            binding.tvIntroduce.movementMethod =
                LinkMovementMethod.getInstance()
            // Hides the background highlight drawn behind a pressed span.
            binding.tvIntroduce.highlightColor = Color.TRANSPARENT
        }
        AppUtils.setOnClick(binding.tvEnterAgree) {
            agreeCallback?.invoke()
            dismissAllowingStateLoss()
        }

        AppUtils.setOnClick(binding.tvEnterCancel) {
            // The first press only changes the text, so the user gets a second chance before
            // cancelCallback fires.
            if (!cancelPressed) {
                cancelPressed = true
                binding.tvTitle.text = getString(R.string.readme_confuse_title)
                binding.tvEnterCancel.text=getString(R.string.readme_explore_only_action)
                // The safe call hides this view only when the binding has it.
                binding.tvUserPrivacyTips?.visibility = View.INVISIBLE
                val privacyConfuseInfo = context?.getString(R.string.app_privacy_confuse_info)
                privacyConfuseInfo?.let {
                    binding.tvIntroduce.text= highlightLinks(it)
                    binding.tvIntroduce.movementMethod =
                        LinkMovementMethod.getInstance()
                    binding.tvIntroduce.highlightColor = Color.TRANSPARENT
                }
            } else {
                cancelCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }
}
