/*
 * Drives the personal center screen. It fills the header with user details and member status,
 * shows the unread-message dot, hosts a two-page pager of watch history and favourites, and opens
 * the login, edit, message, rewards, member, creator, VIP and settings screens. Header data
 * reaches updateUserInfo from the shared user-info flow bound in onBindEvents and from a direct
 * call at the end of initView; onResume and onMessageEvent ask the managers to refresh. flagKey is
 * the shared state linking the pager, the edit button's visibility and the edit screen. initView
 * registers on EventBus and onDestroy unregisters.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import adapter.FollowPagerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.tencent.mmkv.MMKV
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ActivityHolder
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.LoginManager
import com.renvarex.vodrama.base.manager.messageCenterRepository
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentMineBinding
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.view.history.MineEditFragment
import com.renvarex.vodrama.ui.view.message.MessageCenterFragment
import com.renvarex.vodrama.ui.view.other.RewardsWebViewActivity
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.ui.view.setting.SettingActivity
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.setOnClick as clickDebounce
import com.renvarex.vodrama.util.collectRepeatFlow
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.show
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class MineFragment : BaseVmBindFragment<UserViewModel, FragmentMineBinding>() {

    /**
     * Sent as the from_page_type_key extra to the login, edit, message, rewards, VIP and settings
     * screens.
     */
    val pageType = "personal_center_page"
    /**
     * Index of the selected pager page: 0 means history, any other value means favourites. It is
     * written by onPageSelected, read by refreshEditVisibility and passed to the edit screen as
     * FLAG_KEY.
     */
    var flagKey = 0

    override fun onBindEvents() {
        // Each emission, including null, repaints the header through updateUserInfo.
        collectShareFlow(AppManager.getInstance().userManager.userInfoFlow) { data ->
            updateUserInfo(data)
        }
        // The dot shows only for a positive unread count. Collection runs while the fragment is at
        // least STARTED.
        collectRepeatFlow(messageCenterRepository.unreadFlow, Lifecycle.State.STARTED) {
            binding.vMineMessageDot.isVisible = it > 0
        }
    }

    /**
     * Both lists are observed, and each change re-checks the edit button against flagKey. An
     * update to the list that is not on screen just re-applies the current tab's result.
     */
    override fun initListener() = with(viewModel) {

        AppManager.getInstance().userRelate.relateData.observe(this@MineFragment) {
            refreshEditVisibility()
        }
        userFavoriteData.observe(this@MineFragment) {
            refreshEditVisibility()
        }
        binding.tvEdit.clickDebounce {
            // The edit screen gets the current flagKey so it works on the list of the visible tab.
            CommonContainerActivity.launch(ActivityHolder.currentActivity, MineEditFragment::class) {
                putExtra("FLAG_KEY", flagKey)
                putExtra("from_page_type_key", pageType)
            }
        }

    }

    // Tab 0 shows the watch history, the other tab the favorites
    private fun refreshEditVisibility() {
        if (flagKey == 0) {
            val list = AppManager.getInstance().userRelate.relateData.value?.recentList
            // Null data and an empty list both hide the edit button.
            binding.tvEdit.isVisible = !list.isNullOrEmpty()
        } else {
            val list = viewModel.userFavoriteData.value?.list
            binding.tvEdit.isVisible = !list.isNullOrEmpty()
        }
    }

    override fun resolveViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    private fun checkLogin() {
        // When the fragment is detached, activity is null and the tap does nothing.
        val activity = activity ?: return
        LoginManager.instance.openLoginScreen(activity) { putExtra("from_page_type_key", pageType) }
    }

    /**
     * Paints both the expanded and the collapsed header copies so they always match when the app
     * bar fades between them.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo(userInfo: UserInfoBean?) {
        // With no user info, the header falls back to the default avatar, the arrowed login prompt
        // and an empty ID, then returns before any member-status text is touched.
        if (userInfo == null) {
            binding.flVip.isVisible = !AppManager.getInstance().userManager.isVip()
            binding.ivMineAvatar.setImageResource(R.drawable.icon_mine_header)
            binding.ivMineAvatarCollapsed.setImageResource(R.drawable.icon_mine_header)
            val drawableRight = AppUtils.getDrawable(R.drawable.icon_mine_arrow_right)
            binding.tvMineLogin.setCompoundDrawables(null, null, drawableRight, null)
            binding.tvMineLoginCollapsed.setCompoundDrawables(null, null, drawableRight, null)
            binding.tvMineLogin.text = "点击登录"
            binding.tvMineLoginCollapsed.text = "点击登录"
            binding.tvMineId.text = ""
            return
        }
        with(binding) {
            val isLoggedIn = AppManager.getInstance().session.isLoggedIn()
            // For a logged-in user, the name comes from memberName first, then the masked phone,
            // then the userManager nickname. The login arrow is removed.
            if (isLoggedIn) {
                tvMineLogin.setCompoundDrawables(null, null, null, null)
                tvMineLoginCollapsed.setCompoundDrawables(null, null, null, null)
                val memberName = userInfo.memberName
                if (!memberName.isNullOrEmpty()) {
                    tvMineLogin.text = userInfo.memberName
                    tvMineLoginCollapsed.text = userInfo.memberName
                } else {
                    if (!userInfo.phone.isNullOrEmpty()) {
                        val phone = userInfo.phone
                        // Mask the middle digits of an 11-digit mobile number
                        val maskedMobile =
                            if (!phone.isNullOrBlank() && phone.length == 11) "${
                                phone.substring(
                                    0,
                                    3
                                )
                            }******${phone.substring(phone.length - 2)}" else phone ?: ""
                        // For 12345678901 this gives 123******01, keeping the first three and last
                        // two digits. A phone of any other length is shown as is.
                        tvMineLogin.text = maskedMobile
                        tvMineLoginCollapsed.text = maskedMobile
                    } else {
                        tvMineLogin.text = AppManager.getInstance().userManager.nickName
                        tvMineLoginCollapsed.text = AppManager.getInstance().userManager.nickName
                    }
                }
            } else {
                val drawableRight = AppUtils.getDrawable(R.drawable.icon_mine_arrow_right)
                tvMineLogin.setCompoundDrawables(null, null, drawableRight, null)
                tvMineLoginCollapsed.setCompoundDrawables(null, null, drawableRight, null)
                tvMineLogin.text = "点击登录"
                tvMineLoginCollapsed.text = "点击登录"
            }

            // The ID is shown whenever userInfo is non-null, even if the session is not logged in.
            tvMineId.text = "ID: ${userInfo.id}"
            binding.flVip.isVisible = !AppManager.getInstance().userManager.isVip()
            // Status 2 hides the state tag and shows the renew label with the formatted deadTime.
            // Status 3 shows the expired tag. Every other value shows the not-opened tag and open
            // label.
            if (userInfo.vipStatus == 2) {
                binding.tvMineVipState.visibility = View.GONE
                binding.tvMineVipBtn.text = "续费会员"
                binding.tvMineVipDate.text = "会员有效期: ${AppUtils.formatDate(userInfo.deadTime ?: "")}"
            } else if (userInfo.vipStatus == 3) {
                binding.tvMineVipState.text = "已过期"
                binding.tvMineVipState.visibility = View.VISIBLE
                binding.tvMineVipBtn.text = "立即开通"
                binding.tvMineVipDate.text = "首周仅9.9元，畅享精彩内容"
            } else {
                binding.tvMineVipState.text = "未开通"
                binding.tvMineVipState.visibility = View.VISIBLE
                binding.tvMineVipBtn.text = "立即开通"
                binding.tvMineVipDate.text = "开通会员，全站短剧免费看"
            }
        }
    }

    /**
     * Sets up the entry board, the pager and tabs, click handlers and the collapsing header, then
     * registers on EventBus and paints the header once.
     */
    override fun initView() = with(binding) {

        val followTabs = arrayOf(getString(R.string.history), getString(R.string.follow))

        // With hideMeWelfare equal to 1, the welfare entry is shown unless the stored IS_FROM_TF
        // flag is true.
        if (AppManager.getInstance().appConfig.config.hideMeWelfare == 1) {
            // If MMKV is not initialized, this throws and initView fails.
            val mmkv: MMKV = MMKVUtil.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            val isFromTf: Boolean = mmkv.decodeBool("IS_FROM_TF", false)
            if (!isFromTf) {
                tvMineWelfare.show()
            }
        }
        tvMineMessage.show()
        vMineMessageDot.show()
        tvMineCreator.show()

        // Center a single visible entry, or spread two entries apart
        val visibleItems = flMineBoard.children.filter { it.visibility == View.VISIBLE }.toList()
        val visibleCount = visibleItems.size
        if (visibleCount <= 2 && visibleCount != 0) {
            if (visibleCount == 1) {
                visibleItems.first().apply {
                    // The view is posted so that flMineBoard.width and the child's width are
                    // measured. Before layout, both are 0. Example: board 1000px, dp2px(21) =
                    // 63px, child 200px gives equal margins of (1000 - 63 - 200) / 2 = 368px.
                    flMineBoard.post {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        val margin = (flMineBoard.width - AppUtils.dp2px(21) - width) / 2
                        params.marginStart = margin
                        params.marginEnd = margin
                        layoutParams = params
                    }
                }
            } else {
                // With exactly two visible entries, the first gets a 60dp start margin and the
                // second a 70dp end margin, found by scanning the children in order.
                var firstView: View? = null
                var secondView: View? = null

                val childCount = flMineBoard.childCount
                for (i in 0 until childCount) {
                    val child = flMineBoard.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        if (firstView == null) {
                            firstView = child
                        } else if (secondView == null) {
                            secondView = child
                            break
                        }
                    }
                }

                firstView?.let {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = AppUtils.dp2px(60)
                    it.layoutParams = params
                }

                secondView?.let {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = AppUtils.dp2px(70)
                    it.layoutParams = params
                }
            }
        }

        if (AppManager.getInstance().userManager.isVip()) {
            binding.flVip.show()
        }

        with(vpMineFollow) {
            adapter = FollowPagerAdapter(this@MineFragment)
            // Tab titles pair with the pager's pages in array order, history first, so they match
            // flagKey 0 and 1.
            binding.stlMineFollow.setViewPager2(binding.vpMineFollow, followTabs)
        }

        // All four header views, expanded and collapsed, call checkLogin.
        binding.tvMineLogin.clickDebounce { checkLogin() }
        binding.tvMineLoginCollapsed.clickDebounce { checkLogin() }
        binding.ivMineAvatar.clickDebounce { checkLogin() }
        binding.ivMineAvatarCollapsed.clickDebounce { checkLogin() }
        binding.tvMineMessage.clickDebounce {
            CommonContainerActivity.launch(activity, MessageCenterFragment::class) {
                putExtra("from_page_type_key", pageType)
            }
        }

        binding.tvMineWelfare.clickDebounce {
            val ctx = activity ?: return@clickDebounce
            ctx.startActivity(
                Intent(
                    ctx,
                    RewardsWebViewActivity::class.java
                ).putExtra("from_page_type_key", pageType)
            )
        }
        binding.tvMineMember.clickDebounce {
            // Without a network, the tap does nothing and no message is shown here.
            if (AppUtils.isNetworkAvailable(activity)) {
                AppUtils.openMemberPage()
            }
        }
        binding.tvMineCreator.clickDebounce {
            if (AppUtils.isNetworkAvailable(activity)) {
                WebViewActivity.start(activity, "AI生剧", "http://creator.example/creation")
            }
        }
        binding.flVip.clickDebounce {
            val ctx = activity ?: return@clickDebounce
            ctx.startActivity(
                Intent(
                    ctx,
                    VipRechargeActivity::class.java
                ).putExtra("from_page_type_key", pageType)
            )
        }
        binding.tvMineSetting.clickDebounce {
            val ctx = activity ?: return@clickDebounce
            ctx.startActivity(
                Intent(
                    ctx, SettingActivity::class.java
                ).putExtra("from_page_type_key", pageType)
            )
        }
        // The page shown picks the list the edit button works on: 0 history, 1 favourites.
        vpMineFollow.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                flagKey = position
                // Re-checks right away so the edit button reflects the newly shown list.
                refreshEditVisibility()
            }
        })

        // These starting alphas match a fully expanded app bar before any offset callback arrives.
        binding.llInfoCollapsed.alpha = 0f
        binding.llInfoMine.alpha = 1f
        // Collapsing fades the expanded header out and the collapsed one in.
        binding.appbarMine.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            val fraction = if (appBar.totalScrollRange == 0) 0f else abs(offset).toFloat() / appBar.totalScrollRange
            binding.llInfoCollapsed.alpha = fraction
            binding.llInfoMine.alpha = 1f - fraction
        })

        // This registration lets onMessageEvent receive events until onDestroy unregisters.
        registerEventBus()
        // Paints the header from the cached user info right away, without waiting for the flow to
        // emit.
        updateUserInfo(AppManager.getInstance().userManager.userInfo)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The check skips unregistering when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment is both reported and actually shown. onResume skips hidden
        // fragments, so this covers the moment one becomes visible.
        if (!hidden && !isHidden) {
            context?.let { ctx ->
                LoginManager.instance.checkContext(ctx)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventMessage) {
        // Only this event code triggers a reload of favourites, user info and related data. Other
        // codes are ignored.
        if (message.code == 100002) {
            viewModel.getFavoriteList()
            AppManager.getInstance().userManager.refresh()
            AppManager.getInstance().userRelate.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // An exposure event is tracked on every resume, hidden or not.
        AnalyticsTracker.trackWithBuilder("exposure_channel_page") {
            pageType("personal_center_page")
        }
        // Refreshes user and related data and the unread count on every resume, so returning from
        // login, settings or recharge shows current data.
        AppManager.getInstance().userManager.refresh()
        AppManager.getInstance().userRelate.refresh()
        messageCenterRepository.load()
        // Hidden fragments skip the context check here; onHiddenChanged runs it once they are
        // shown.
        if (!isHidden) {
            context?.let { ctx ->
                LoginManager.instance.checkContext(ctx)
            }
        }
    }
}
