/*
 * Shows the About screen: the header, the installed version name, and rows that open the user,
 * privacy, membership and auto-renewal agreements in WebViewActivity or contact customer service.
 * initView fills the static text and the back button, while loadData attaches the remaining click
 * handlers. Tapping the logo quickly opens ModeContainerActivity, using a tap counter kept in
 * fields between clicks. Tapping the POM space flips the Charles pem trust flag, rebuilds
 * ApiManager and updates the row's label.
 */
package com.renvarex.vodrama.ui.view.setting

import android.content.Intent
import android.graphics.Color
import androidx.viewbinding.ViewBinding
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.BuildConfig
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityAboutBinding
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.charlesPemDebugTrust
import com.renvarex.vodrama.net.memberService
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.setOnClick

class AboutActivity : BaseBindActivity<ActivityAboutBinding>() {
    // Logo 点击计数
    private var logoClickCount = 0
    /**
     * Time of the previous logo tap in epoch milliseconds; it stays 0 until the first tap, so the
     * first tap always starts a fresh count of 1.
     */
    private var lastLogoClickTime = 0L
    // POM 点击计数
    private var pomClickCount = 0
    private var firstClickTime = 0L


    companion object{
        const val DEFAULT_INDEX: Int = 0


    }

    override fun createViewBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }


    override fun initView() {
        UIUtils.setSystemBarTheme(this, DEFAULT_INDEX, true, true, Color.WHITE, true, false)
        binding.header.tvTitle.text = "关于我们"
        binding.header.ivBack.setOnClickListener {
            finish()
        }
        try {
            val pm = packageManager
            // getPackageInfo throws if the package is not found, and the catch then shows V1.0.0
            // instead.
            val pi = pm.getPackageInfo(packageName, 0)
            binding.tvAboutCurrentVersion.text = "V${pi.versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvAboutCurrentVersion.text = "V1.0.0"
        }
    }

    override fun loadData() {
        // Logo 点击隐藏入口
        binding.ivLogo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // 重置计数：距离上次点击超过3秒
            if (currentTime - lastLogoClickTime > 3000) {
                logoClickCount = 1
            } else {
                logoClickCount++
            }

            // 达到 10 次触发隐藏功能
            if (logoClickCount == 10) {
                val modeIntent = Intent(this, ModeContainerActivity::class.java)
                startActivity(modeIntent)
                logoClickCount = 0 // 重置计数
            }
            lastLogoClickTime = currentTime
        }


        // 连续点击POM开关
        binding.spacePom.setOnClickListener {
            val newValue = !charlesPemDebugTrust.isEnabled()
            charlesPemDebugTrust.setEnabled(newValue)
            // Rebuilt right after the flag changes, so the rebuild sees the new value; the label
            // below re-reads the flag rather than using newValue.
            ApiManager.rebuild()
            binding.tvIpom.text = if (charlesPemDebugTrust.isEnabled())
                "Charles pem 信任：已开启（点按关闭，长按安装证书）"
            else
                "Charles pem 信任：已关闭（点按开启，长按安装证书）"
            showToastMessage(
                if (newValue) "已开启 Charles pem 信任（仅本机测试）" else "已关闭 Charles pem 信任"
            )
        }

        // 用户协议
        binding.llAboutUserTerm.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_TITLE, "用户协议")
                .putExtra(WebViewActivity.EXTRA_URL, BuildConfig.USER_AGREEMENT_URL))
        }

        // 隐私条款
        binding.llAboutPrivacy.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_TITLE, "隐私条款")
                .putExtra(WebViewActivity.EXTRA_URL, BuildConfig.PRIVACY_URL))
        }

        // 会员协议
        binding.llAboutVipTerm.setOnClick {
            WebViewActivity.start(this, "会员协议", memberService)
        }

        // 自动续费协议
        binding.llAboutSubscribeTerm.setOnClick {
            WebViewActivity.start(this, "自动续费协议", autoRenew)
        }

        // 联系我们
        binding.llAboutContactUs.setOnClick {
            AppUtils.openCustomerService()
        }
    }

    override fun initData() {

    }




}
