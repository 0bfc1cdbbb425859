/*
 * Checks the password typed into passwordInput against the value stored under teen_mode_password.
 * The arguments decide what a match does. arg_input_to_exit clears IS_YOUNG_APP_FLAG and starts
 * MainActivity after finishing the task. arg_input_to_enable sets the flag and opens the mode
 * screen through ModeNavigator. A wrong password only shows a toast and leaves the screen as it
 * is.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.util.MMKVUtil
import android.graphics.Color
import com.renvarex.vodrama.databinding.FragmentTeenPasswordConformBinding
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.AppUtils
import modenavigation.ModeNavigator
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.R.string as StringRes

class TeenPasswordConfirmFragment : BaseModeFragment<SettingViewModel, FragmentTeenPasswordConformBinding>() {

    override fun onRequestData() {
    }

    override fun initView() {
        com.bytedance.volc.vod.scenekit.utils.UIUtils.setSystemBarTheme(
            activity, 0, true, true, Color.WHITE,
            false, false
        )

        // 根据入口设置标题与提示文案
        val bundle = arguments
        if (bundle != null && bundle.getBoolean("arg_input_to_exit", false)) {
            binding.header.tvTitle.text = "验证密码"
            binding.tvTip.text = "请输入青少年模式密码"
        } else if (arguments?.getBoolean("arg_input_to_enable", false) == true) {
            binding.header.tvTitle.text = "验证密码"
            binding.tvTip.text = "请输入青少年模式密码"
        } else {
            binding.header.tvTitle.text = "验证密码"
            binding.tvTip.text = "请输入青少年模式密码"
        }

        // 返回按钮
        binding.header.ivBack.setOnClickListener { activity?.onBackPressed() }

        // 密码输入
        binding.passwordInput.setOnPasswordCompleteListener { password ->
            val savedPassword = MMKVUtil.getString("teen_mode_password")
            // The two checks below are separate ifs, not else-if. So a match with neither argument
            // set changes nothing, and with both set both branches run.
            if (savedPassword == password) {
                if (arguments?.getBoolean("arg_input_to_exit", false) == true) {
                    MMKVUtil.put("IS_YOUNG_APP_FLAG", false)
                    // finishAffinity clears the activities of the current task before MainActivity
                    // is started from the same activity reference.
                    activity?.also { it ->
                        it.finishAffinity()
                        MainActivity.start(it, null, false, null, null)
                    }
                }
                if (arguments?.getBoolean("arg_input_to_enable", false) == true) {
                    MMKVUtil.put("IS_YOUNG_APP_FLAG", true)
                    activity?.also { it ->
                        it.finishAffinity()
                        ModeNavigator.open(it, 2)
                    }
                }
            } else {
                // The input is not cleared here, so the wrong entry stays until the input view
                // itself resets it.
                AppUtils.showToast(StringRes.teen_mode_password_wrong)
            }
        }


        // Focus is requested 500 ms after initView, not during it; the delayed call still touches
        // binding when it fires.
        binding.passwordInput.postDelayed({
            // 确保 View 已经获取到焦点
            binding.passwordInput.requestFocus()
        }, 500)
    }

}
