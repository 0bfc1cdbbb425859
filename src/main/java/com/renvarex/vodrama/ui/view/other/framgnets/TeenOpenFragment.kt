/*
 * Intro screen for teen mode whose single button routes by stored flags. Without IS_LOGIN_FLAG it
 * starts login. With TEEN_MODE_PASSWORD_SET it turns the mode on at once. Otherwise it opens the
 * password setup page.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.util.MMKVUtil
import android.graphics.Color
import com.renvarex.vodrama.databinding.FragmentTeenModeIntroBinding
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.AppUtils
import modenavigation.ModeNavigator

class TeenOpenFragment : BaseModeFragment<HomeViewModel, FragmentTeenModeIntroBinding>() {

    override fun onRequestData() {
    }

    override fun initView() {
        com.bytedance.volc.vod.scenekit.utils.UIUtils.setSystemBarTheme(
            activity, 0, true, true, Color.WHITE,
            false, false
        )
        binding.header.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        AppUtils.applyDividerStyle(binding.header.vDivider)
        binding.header.tvTitle.text = "青少年模式"
        // 大标题固定显示 青少年模式
        binding.tvTeenTitle.text = "青少年模式"

        binding.tvDesc1.text = "1.在青少年模式中，我们在首页精选了一批适合青少年阅读的内容呈现在首页。"
        binding.tvDesc2.text = "2.在此模式下无法进行领取金币、开通会员等操作。"

        // 按钮文案：开启青少年模式
        binding.btnEnableTeenMode.text = "开启青少年模式"

        binding.btnEnableTeenMode.setOnClickListener {
            // A missing key reads as false, so a device with no stored value counts as not logged
            // in.
            if (MMKVUtil.getBoolean("IS_LOGIN_FLAG", false) == false) {
                // 未登录：走登录流程
                AppUtils.gotoLogin(activity, null)
            } else if (MMKVUtil.getBoolean("TEEN_MODE_PASSWORD_SET", false)) {
                // 已登录且已设置密码：直接开启青少年模式
                activity?.also { it ->
                    MMKVUtil.put("IS_YOUNG_APP_FLAG", true)
                    // IS_YOUNG_APP_FLAG is stored first; then this task's activities are finished
                    // before the mode screen is opened.
                    it.finishAffinity()
                    ModeNavigator.open(it, 2)
                    return@setOnClickListener
                }
            } else {
                // 已登录但未设置密码：跳转设置密码页
                activity?.also { it ->
                    ModeNavigator.openTeenPasswordSet(it, 2)
                    // When activity is null the click does nothing in either branch.
                    return@setOnClickListener
                }
            }
        }
    }
}
