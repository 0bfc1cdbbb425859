/*
 * Hosts the drama detail screen. onCreate picks ComplianceDetailFragment or DramaDetailFragment
 * and adds it under one shared tag, and the other callbacks look it up by that tag. Orientation
 * requests are filtered: while the episode select dialog, a speed popup or the recharge dialog is
 * showing, setRequestedOrientation drops the request, unless applyOrientation set
 * orientationBypass just before. The window is marked secure from initView until onDestroy. When
 * the window regains focus in landscape, the app's display metrics are reset to the system
 * density.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.databinding.ActivityDramaDetailBinding
import com.renvarex.vodrama.ui.view.drama.layer.ControlLayer
import com.renvarex.vodrama.util.AppUtils

class DramaDetailActivity : BaseBindActivity<ActivityDramaDetailBinding>() {

    /**
     * 为 true 时，下一次 setRequestedOrientation 跳过弹窗状态检测直接生效。
     */
    @JvmField
    var orientationBypass = false

    /**
     * Sets the flag and the orientation together in one UI-thread block, so the overridden
     * setRequestedOrientation still sees the bypass; callers on other threads can use this.
     */
    fun applyOrientation(orientation: Int) {
        runOnUiThread {
            orientationBypass = true
            requestedOrientation = orientation
        }
    }

    override fun initView() {
        // FLAG_SECURE blocks screenshots and screen capture of this window; onDestroy clears it
        // again.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The listener hands insets back unchanged, so the root view applies no inset padding of
        // its own.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }

        ImmersionBar.with(this).apply {
            // FLAG_SHOW_BAR keeps the system bars visible, with the status bar painted black.
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarColorInt(Color.BLACK)
        }.init()
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            val extra = intent.getSerializableExtra("extra_input")
            // Short-video mode or a DramaDetailComplianceVideoInput extra selects the compliance
            // fragment. Both fragments share the same tag, but only DramaDetailFragment is acted
            // on by the callbacks below.
            val fragmentClass: Class<out Fragment> =
                    if (AppManager.getInstance().appConfig.isShortVideoMode() || extra is DramaDetailComplianceVideoInput) {
                        ComplianceDetailFragment::class.java
                    } else {
                        DramaDetailFragment::class.java
                    }
            supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.container, fragmentClass, null, "DramaDetailFragment")
                    .commit()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Refreshes the episode dialog after a configuration change such as rotation; the
        // compliance fragment gets no refresh here.
        val fragment = supportFragmentManager.findFragmentByTag("DramaDetailFragment")
        if(fragment is DramaDetailFragment) {
            fragment.episodeSelectDialog?.refresh()
        }
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //强制刷新detail Fragment的dialog
        val fragment = supportFragmentManager.findFragmentByTag("DramaDetailFragment")
        val detailFragment: DramaDetailFragment? = if (fragment is DramaDetailFragment) fragment else null
        // Refreshes only when focus returns while the dialog is showing; with no dialog the safe
        // call passes null to isTrue.
        if (hasFocus && detailFragment != null && AppUtils.isTrue(detailFragment.episodeSelectDialog?.isShowing())) {
            detailFragment.episodeSelectDialog?.refresh()
        }
        // Example: app density 3.0 against system 2.75 makes all three metric values get copied
        // back from the system.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && hasFocus) {
            val dm = resources.displayMetrics
            val sysDm = Resources.getSystem().displayMetrics
            if (dm.density != sysDm.density
                    || dm.scaledDensity != sysDm.scaledDensity) {
                dm.density = sysDm.density
                dm.scaledDensity = sysDm.scaledDensity
                dm.densityDpi = sysDm.densityDpi
                // Posted so the relayout runs after this focus callback has returned.
                window.decorView.post { window.decorView.requestLayout() }
            }
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The bypass is consumed first, so any later request goes through the overlay checks
        // again.
        if (orientationBypass) {
            orientationBypass = false
            super.setRequestedOrientation(requestedOrientation)
            return
        }
        val fragment = supportFragmentManager.findFragmentByTag("DramaDetailFragment")
        val detailFragment: DramaDetailFragment? = if (fragment is DramaDetailFragment) fragment else null
        // Each showing overlay drops the request outright, with no retry later: the episode
        // dialog, the fragment's speed popup, the ControlLayer speed popup or the recharge dialog.
        if (detailFragment != null) {
            if (detailFragment.episodeSelectDialog != null
                    && detailFragment.episodeSelectDialog!!.isShowing()) {
                return
            }
            if (detailFragment.speedPopupWindow != null
                    && detailFragment.speedPopupWindow!!.isShowing()) {
                return
            }
            // If the static reference or its target is null, the ControlLayer popup check is
            // skipped.
            val controlLayerReference = ControlLayer.currentRef
            val controlLayer = controlLayerReference?.get()
            if (controlLayer != null
                    && controlLayer.speedPopup != null
                    && controlLayer.speedPopup!!.isShowing()) {
                return
            }
            if (AppUtils.isTrue(detailFragment.rechargeDialog?.isShowing)) {
                return
            }
        }
        // Reached when no overlay is showing or no DramaDetailFragment is found, as with the
        // compliance fragment.
        super.setRequestedOrientation(requestedOrientation)
    }

    companion object {
        const val NONE = 0
    }
}
