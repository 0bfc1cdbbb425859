/*
 * Shows a centered, dimmed privacy prompt that cannot be cancelled. Its body text comes from a
 * string resource, and each occurrence of the two bracketed agreement titles in it is colored and
 * made clickable through a span that carries its link key. Both buttons only dismiss the dialog,
 * and the body text and button handlers are set up only while the fragment has a context.
 */
package com.renvarex.vodrama.widget

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.renvarex.vodrama.ui.view.other.framgnets.LinkSpan as PolicyClickSpan
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.setOnClick as click
import java.util.regex.Pattern

class ReadmeConfuseDialog : DialogFragment() {
    private val title = "温馨提示"
    lateinit var binding: DialogReadmeBrowserBinding

    override fun getTheme(): Int {
        return R.style.Vodrama_dialog_light_no_anim
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReadmeBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                attributes.gravity = Gravity.CENTER
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                // The FLAG_DIM_BEHIND added below is what makes this 0.5 dim take effect, and this
                // is done in onStart because the dialog's window exists by then.
                attributes.dimAmount = 0.5f
                window.attributes = attributes
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val d_widow: View = view.findViewById(R.id.fl_dialog)
        ViewCompat.setOnApplyWindowInsetsListener(d_widow) { v, insets ->
            // 将系统栏的高度作为上下内边距
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom follow the system bars, while left and right keep the layout's
            // own padding, and the insets are returned unconsumed.
            v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, systemBars.bottom)
            insets
        }
        // Back presses and outside taps do not close it, so the two buttons are the only way out.
        isCancelable = false
        binding.tvTitle.text = title
        binding.tvEnterCancel.text = "仅使用基本功能"
        // The binding field is nullable, so the call is skipped in layouts without this view, and
        // INVISIBLE still keeps its space.
        binding.tvUserPrivacyTips?.visibility = View.INVISIBLE
        context?.let { context ->

            val privacyContent = context.getString(R.string.app_privacy_confuse_info)
            val protocol = "《用户协议》"
            val policy = "《隐私政策》"
            val protocolLinks = mapOf(
                protocol to "user_protocol",
                policy to "privacy_policy"
            )
            binding.tvIntroduce.text = SpannableString(privacyContent).apply {
                protocolLinks.forEach {
                    val key = it.key
                    // The titles contain no regex metacharacters, so each is matched literally,
                    // and every occurrence gets both a color span and a click span over the same
                    // range.
                    val matcher = Pattern.compile(key).matcher(privacyContent)
                    while (matcher.find()) {
                        val startIndex = matcher.start()
                        val endIndex = matcher.end()
                        setSpan(
                            ForegroundColorSpan(AppUtils.getColor(R.color.color_privacy)),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            PolicyClickSpan(
                                this@ReadmeConfuseDialog,
                                it.value
                            ),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // Routes taps on the text to its clickable spans, and a highlight color of 0 keeps the
            // tapped range from being painted.
            binding.tvIntroduce.movementMethod = LinkMovementMethod.getInstance()
            binding.tvIntroduce.highlightColor = 0
            binding.tvEnterAgree.click {
                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss()
            }
            binding.tvEnterCancel.click {
                dismissAllowingStateLoss()
            }
        }
    }
}
