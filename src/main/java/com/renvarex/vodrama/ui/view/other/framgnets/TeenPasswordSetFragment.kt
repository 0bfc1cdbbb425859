/*
 * Two-step password setup built from two instances of this same fragment. The first instance,
 * without arg_is_confirm, takes the password and hides the keyboard. After 500 ms it replaces
 * itself with a second instance whose arguments carry arg_is_confirm and the typed password. The
 * transaction is on the back stack, so Back returns to the first step. The second instance
 * compares the new entry with arg_origin_password. On a match it stores the password and both
 * flags, finishes the task and opens the mode screen; a mismatch only shows a toast.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.util.MMKVUtil
import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.commit
import com.renvarex.vodrama.databinding.FragmentTeenPasswordBinding
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.AppUtils
import modenavigation.ModeNavigator
import com.renvarex.vodrama.R.anim as AnimRes
import com.renvarex.vodrama.R.id as IdRes
import com.renvarex.vodrama.R.string as StringRes

class TeenPasswordSetFragment : BaseModeFragment<SettingViewModel, FragmentTeenPasswordBinding>() {

    /**
     * Read from arguments on every access; missing arguments mean the first step.
     */
    val isConfirmMode: Boolean
        get() = arguments?.getBoolean("arg_is_confirm", false) == true

    override fun onRequestData() {
    }

    override fun initView() {
        com.bytedance.volc.vod.scenekit.utils.UIUtils.setSystemBarTheme(
            activity, 0, true, true, Color.WHITE,
            false, false
        )
        binding.header.tvTitle.text = "设置密码"
        binding.tvTip.text = if (isConfirmMode) "请再次确认密码" else "请设置青少年模式密码"
        binding.tvDesc.text = "首次进入青少年模式需设置密码，并使用密码开启和关闭青少年模式"

        // 返回上一页
        binding.header.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // 监听输入框的回车事件
        val editText = binding.passwordInput.innerEditText
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done clears focus, closes the keyboard and consumes the action; any other action returns
        // false and keeps its default handling.
        editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editText.clearFocus() // 清除焦点
                hideKeyboard() // 收起软键盘
                return@OnEditorActionListener true // 表示事件已被消费
            }
            return@OnEditorActionListener false
        })

        binding.passwordInput.setOnPasswordCompleteListener { password ->
            if (!isConfirmMode) {
                // 第一次输入：收起键盘后，0.5 秒再进入确认页
                hideKeyboard()
                // If the fragment has lost its activity during the 500 ms delay, showConfirmStep
                // returns without changing anything.
                editText.postDelayed({
                    showConfirmStep(this, password)
                }, 500)
            } else {
                // 第二次输入：验证是否一致
                val originPassword = arguments?.getString("arg_origin_password")
                // If arg_origin_password is missing the comparison fails, so the toast shows and
                // nothing is stored.
                if (password == originPassword) {
                    MMKVUtil.put("TEEN_MODE_PASSWORD_SET", true)
                    //需要更新全局的青少年模式spKey
                    MMKVUtil.put("IS_YOUNG_APP_FLAG", true)
                    // 设置密码成功后进入青少年模式
                    MMKVUtil.put("teen_mode_password", password) //密码存入本地
                    hideKeyboard()
                    // All three values are written before finishAffinity clears the task and
                    // ModeNavigator opens the mode screen.
                    activity?.also { it ->
                        it.finishAffinity()
                        ModeNavigator.open(it, 2)
                    }
                } else {
                    AppUtils.showToast(StringRes.teen_mode_password_mismatch)
                }
            }
        }

        // post queues the focus request until after initView has returned.
        binding.passwordInput.post() {
            // 确保 View 已经获取到焦点
            binding.passwordInput.requestFocus()
        }


    }

    /**
     * 切换到确认步骤，并透传初次设置的密码。
     */
    companion object {
        @JvmStatic
        fun showConfirmStep(fragment: TeenPasswordSetFragment, password: String) {
            val activity = fragment.activity ?: return
            activity.supportFragmentManager?.let { fragmentManager ->
                val bundle = Bundle().apply {
                    putBoolean("arg_is_confirm", true)
                    putString("arg_origin_password", password)
                }
                // Each confirm step is a new instance, so its arguments never mix with the first
                // step's.
                val next = TeenPasswordSetFragment().apply { arguments = bundle }
                fragmentManager.commit {
                    setReorderingAllowed(true)
                    // The first two animations play on the forward move, the last two when the
                    // back stack is popped.
                    setCustomAnimations(
                        AnimRes.slide_in_right,
                        AnimRes.slide_out_left,
                        AnimRes.slide_in_left,
                        AnimRes.slide_out_right
                    )
                    // Swaps whatever fragment sits in the root_mode container for the confirm
                    // step.
                    replace(IdRes.root_mode, next)
                    addToBackStack(null)
                }
            }
        }
    }

    /**
     * Does nothing once the fragment has no context; otherwise hides the soft keyboard for the
     * inner edit text's window and drops its focus.
     */
    fun hideKeyboard() {
        val context = context ?: return
        val view = binding.passwordInput.innerEditText
        val imm = context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
