/*
 * Settings screen that shows and clears the app's internal and external cache, stores the
 * recommendation switch in MMKV, and routes to account cancellation, teen mode, privacy settings,
 * sharing, About and logout. initView computes the cache label and applies stored state, loadData
 * attaches the click handlers, and initData observes SettingViewModel's logout result and loading
 * state. Logout starts at a confirmation dialog that calls viewModel.logout(); the observed result
 * saves the returned token, marks the session logged out and restarts MainActivity. onResume hides
 * or shows the logout row according to the current login state.
 */
package com.renvarex.vodrama.ui.view.setting

import com.renvarex.vodrama.util.MMKVUtil
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.BuildConfig
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.databinding.ActivitySettingBinding
import com.renvarex.vodrama.net.closeAccount
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.setOnClick
import com.renvarex.vodrama.ui.view.main.MainActivity
import modenavigation.ModeNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class SettingActivity : BaseBindActivity<ActivitySettingBinding>() {

    private val viewModel by viewModel<SettingViewModel>()
    override fun createViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }


    override fun initView() {

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        UIUtils.setSystemBarTheme(this, 0, true, true, Color.WHITE, true, false)
        binding.header.tvTitle.text = "设置"
        binding.header.ivBack.setOnClickListener {
            finish()
        }
        // 计算清理缓存（内部+外部）
        try {
            // externalCacheDir can be null, which dirSize counts as 0; any exception from the sum
            // falls back to the 0M label.
            val isize: Double =
                (dirSize(this.cacheDir) + dirSize(this.externalCacheDir)).toDouble()
            binding.tvSettingCacheLeft.text = "可清除缓存${formatSize(isize)}"
        } catch (e: Exception) {
            binding.tvSettingCacheLeft.text = "可清除缓存0M"
        }
        // 推荐开关
        binding.switchSettingRecommend.isChecked = MMKVUtil.getBoolean("key_recommend", true)
    }

    override fun loadData() {
        // 清除缓存
        binding.llSettingClearCache.setOnClickListener {
            // runCatching swallows any exception, so the label is reset only if both deletions
            // finish without throwing; the Boolean results are ignored, so a failed internal
            // delete still lets the external one run.
            runCatching {
                deleteRecursively(cacheDir)
                deleteRecursively(externalCacheDir)
                binding.tvSettingCacheLeft.text = "可清除缓存0M"

            }
        }
        // 推荐开关变化
        binding.switchSettingRecommend.setOnCheckedChangeListener { _, ck ->
            MMKVUtil.put("key_recommend", ck)
        }
        // 注销账号
        binding.llSettingAccountCancel.setOnClick {
            if (AppManager.getInstance().session.isLoggedIn()) {
                WebViewActivity.start(this, "账号注销", closeAccount)
            } else {
                // Logged-out users are sent to the login screen instead, with is_to_main set to
                // false and the origin tagged setting_page.
                LoginManager.instance.openLoginScreen(this) {
                    putExtra("is_to_main", false)
                    putExtra("from_page_type_key", "setting_page")
                }
            }
        }
        // 青少年模式
        binding.llSettingTeenMode.setOnClick {
            ModeNavigator.open(this, 3)
        }

        // 隐私设置
        binding.llSettingPrivacy.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_TITLE, "隐私设置")
                .putExtra(WebViewActivity.EXTRA_URL, BuildConfig.PRIVACY_SETTINGS_URL))
        }

        // 分享应用
        binding.llSettingShare.setOnClickListener {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, applicationInfo.loadLabel(packageManager).toString()), null))
        }

        // 关于我们
        binding.llSettingAboutUs.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // 退出登录
        binding.llSettingLogout.setOnClickListener {
            NoticeDialog.show(
                supportFragmentManager, this,
                title = "提示", message = "确认退出登录？",
                negativeText = "取消", positiveText = "退出",
                onPositiveClick = { viewModel.logout() },
                onNegativeClick = {},
            )
        }
    }

    override fun initData() {
        // The result is cast to TokenBean, and its access token is stored under token before the
        // session is marked logged out; finishAffinity then closes this task's activities and
        // MainActivity is started fresh.
        viewModel.logoutResult.observe(this) { result ->
            MMKVUtil.put("token", (result as TokenBean).sessionVo.accessToken)
            AppManager.getInstance().session.setLoggedIn(false)
            finishAffinity()
            MainActivity.start(this, null, false, null, null)
        }

        viewModel.logoutLoading.observe(this) {
            // While logout runs, the loading view is shown and the status views are hidden; false
            // only hides the loading view.
            if (it) {
                showLoading()
                hideStatusViews()
            } else {
                hideLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the logout row appears after returning from a login started
        // by the cancellation row.
        if (!AppManager.getInstance().session.isLoggedIn()) {
            binding.llSettingLogout.visibility = View.GONE
        }else{
            binding.llSettingLogout.visibility = View.VISIBLE
        }
    }


    /**
     * Depth-first: children are deleted before their directory, and the method stops and returns
     * false at the first child that fails; the directory passed in is deleted too, and null yields
     * false.
     */
    fun deleteRecursively(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            file.list()?.forEach { if (!deleteRecursively(File(file, it))) return false }
        }
        return file?.delete() ?: false
    }

    fun dirSize(dir: File?): Long {
        if (dir == null) return 0
        var size: Long = 0
        try {
            // listFiles returns null for a non-directory or an I/O error, which gives 0; an
            // exception partway through the loop keeps the partial sum.
            val files = dir.listFiles() ?: return 0
            for (f in files) size += if (f.isDirectory) dirSize(f) else f.length()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    fun formatSize(size: Double): String {
        // Example: 1,572,864 bytes is 1536 KB, then 1.5 MB, so the result is 1.50M; 512,000 bytes
        // gives 500.00K; anything under 1024 bytes returns 0M.
        val kb = size / 1024.0
        if (kb < 1) return "0M"
        val mb = kb / 1024.0
        if (mb < 1) return String.format("%.2f", kb) + "K"
        val gb = mb / 1024.0
        if (gb < 1) return String.format("%.2f", mb) + "M"
        val tb = gb / 1024.0
        if (tb < 1) return String.format("%.2f", gb) + "G"
        return String.format("%.2f", tb) + "T"
    }
}
