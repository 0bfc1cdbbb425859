/*
 * Runs the one-tap login screen. On start it reads the reward-task and is_to_main extras from the
 * launching intent, logs an exposure event and starts LoginManager with a DetailDramaLayer
 * listener. Token results from LoginViewModel reach a TokenListener observer, and shared
 * detail-layer events are re-emitted to that same listener. On destroy it removes the observer and
 * tears down LoginManager before the base class cleanup runs.
 */
package com.renvarex.vodrama.ui.view.login

import android.content.Intent
import com.gyf.immersionbar.ktx.immersionBar
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.ActivityOneTapLoginBinding
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.util.collectShareFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

class OneTapLoginActivity : BaseBindActivity<ActivityOneTapLoginBinding>() {

    val loginViewModel by viewModel<LoginViewModel>()
    val homeViewModel by viewModel<HomeViewModel>()

    val pageName = "onekey_login_page"

    /**
     * These stay -1, and isToMain stays true, when the launching intent lacks the matching extra.
     */
    var taskType = -1
    var markId = -1
    var isToMain = true

    var cachedToken = ""

    companion object {
        @JvmStatic
        fun OneTapLoginActivity.jumpToLogin() {
            startActivity(Intent(this, LoginActivity::class.java).also {
                // The reward-task and is_to_main extras go on to the SMS login too.
                it.putExtras(intent)
                // Overwrites the copied extra, so a missing source page yields an empty string
                // instead of null.
                it.putExtra("from_page_type_key", intent.getStringExtra("from_page_type_key") ?: "")
            })
            // Finishing removes this screen from the back stack once the SMS login opens.
            finish()
        }
    }

    /**
     * The same layer instance handles LoginManager callbacks and the shared-flow events collected
     * in initData.
     */
    private val listener = DetailDramaLayer(this)
    private val tokenListener = TokenListener(this)

    override fun initView() {
        immersionBar { statusBarColor(R.color.white) }
        taskType = intent.getIntExtra("task_type_key", -1)
        markId = intent.getIntExtra("mark_id_key", -1)
        isToMain = intent.getBooleanExtra("is_to_main", true)
        AnalyticsTracker.trackWithBuilder("exposure_onekey_login_page") {
            pageType(pageName)
            fromPageType(getFromPageType())
        }
        LoginManager.instance.init(this, listener)
    }

    override fun initData() {
        loginViewModel.accessTokenData.observe(this, tokenListener)
        collectShareFlow(AppManager.getInstance().appLiveEvent.showDetailDramaLayer) { new ->
            new.emitEvent(listener)
        }
    }

    override fun onDestroy() {
        loginViewModel.accessTokenData.removeObserver(tokenListener)
        LoginManager.instance.destroy()
        super.onDestroy()
    }

}
