/*
 * Base activity that reads the caller's page type and key from intent extras and runs a fixed
 * chain of overridable setup hooks from onCreate, so subclasses fill in only the steps they need.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.renvarex.vodrama.util.AppUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lazy, so the extra is read on first use; a missing intent or extra gives an empty string.
     */
    val _fromPageType: String by lazy { intent?.getStringExtra("from_page_type_key") ?: "" }
    private val _fromPageKey: String  by lazy { intent?.getStringExtra("from_page_key") ?: "" }

    fun getFromPageType(): String = _fromPageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding runs first so later hooks can reach views, and network monitoring comes after
        // the status views exist.
        initBinding()
        initView()
        initStatusViews()
        loadData()
        initData()
        initNetworkMonitor()
        onPostInit()
    }

    protected abstract fun initData()

    /**
     * 初始化绑定协议；例如 viewBinding、dataBinding、composeView…
     */
    protected open fun initBinding() {}

    /**
     * 初始化 View。
     */
    protected open fun initView() {
    }

    /**
     * 在其余初始化步骤完成后调用。
     */
    protected open fun onPostInit() {}

    /**
     * 可选：例如请求接口、加载缓存…
     */
    protected open fun loadData() {}

    open fun onRefreshData() {}

    protected open fun initNetworkMonitor() {}

    protected open fun initStatusViews() {}

    protected fun showToast(@StringRes idRes: Int) {
        AppUtils.showToast(getString(idRes))
    }
}
