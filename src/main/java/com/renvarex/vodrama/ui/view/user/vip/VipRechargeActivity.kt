/*
 * Runs the VIP recharge screen, which shows the user's membership header, lists recharge tiers and
 * pays for the chosen tier through Alipay. Tier data arrives from the view model's feeModels,
 * which sets a default selection and scroll position. A pay click creates an order, and
 * orderResult then picks either a one-off prepay or a subscription signing. Both of those run the
 * blocking PayTask on an IO thread and post the result map back through EventBus to
 * onAlipayResult. That handler drives the loading dialog and toasts and updates payStatus, which
 * onDestroy reports along with selectedGoods and goodsDetail.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.ActivityVipRechargeBinding
import com.renvarex.vodrama.ui.model.AliSubscribeBean
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementDialogFragment
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementSpan
import com.renvarex.vodrama.ui.view.drama.dialog.InstantOptionScroller
import com.renvarex.vodrama.ui.view.drama.dialog.SmoothOptionScroller
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.ThreadUtil
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.widget.LoadingDialog
import com.renvarex.vodrama.widget.SpacingItemDecoration
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class VipRechargeActivity : BaseBindActivity<ActivityVipRechargeBinding>() {

    private val viewModel by viewModel<VipRechargeViewModel>()
    /**
     * Assigned in initView; shouldShowStatus reads itemCount from it.
     */
    private lateinit var adapter: VipTierAdapter

    /**
     * Set by a tier tap, by the defaultFlag pass over new fee models, or by the first-item
     * fallback; onPayClick refuses to order while it is null.
     */
    private var selectedGoods: GoodsBean? = null
    /**
     * Latest fee-model response, kept for the cash_id and cash_name analytics fields; onDestroy
     * only sends the close event when this and selectedGoods are both set.
     */
    private var goodsDetail: GoodsDetailBean? = null

    /**
     * Used only in the scrollToSelected width estimate, not to size the tier views.
     */
    private val itemWidth = AppUtils.dp2px(106)
    private val itemSpacing = AppUtils.dp2px(6)
    /**
     * Computed in scrollToSelected; while false, scrollToPosition only refreshes the list and
     * never scrolls.
     */
    private var scrollable: Boolean = false
    private var selectedPosition = 0

    /**
     * Becomes 1 on any 100001 result event and 2 when that result is not "9000"; onDestroy maps it
     * to the close action name.
     */
    private var payStatus = 0 // 0 未发起支付, 1 已收到支付结果, 2 支付失败

    private val spacingDecoration = SpacingItemDecoration(AppUtils.dp2px(6))
    /**
     * Both scrollers are created on first use and reused, with only targetPosition reset before
     * each start.
     */
    private val smoothScroller by lazy {
        SmoothOptionScroller(this)
    }

    private val noAnimScroller by lazy {
        InstantOptionScroller(this)
    }


    override fun initView() {
        // The listener hands the insets back untouched, so this root view takes no inset padding
        // from here.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { _, insets ->
            insets
        }

        // status bar + controls theme
        UIUtils.setSystemBarTheme(
            this,
            Color.TRANSPARENT,
            false,
            true,
            AppUtils.getColor(R.color.bg_black_1),
            true,
            false
        )

        binding.ivVipBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The refreshed user arrives through userInfoFlow, which initData collects.
        AppManager.getInstance().userManager.refresh()

        // Alipay is checked and then both pay checkboxes are disabled below, leaving Alipay as the
        // only method; tapping its row only re-checks it.
        binding.cbVipAlipay.setChecked(true)

        adapter = VipTierAdapter()
        // Updates the selection and description, then scrolls with animation; while the tier list
        // is not scrollable this only triggers a redraw.
        adapter.onTierClick = { item, position ->
            selectedGoods = item
            if (!item.description.isNullOrEmpty()) {
                binding.tvVipDesItem.visibility = View.VISIBLE
                binding.tvVipDesItem.text = item.description
            } else {
                binding.tvVipDesItem.visibility = View.GONE
            }
            scrollToPosition(position, true)
        }

        binding.rvRechargeTiers.addItemDecoration(spacingDecoration)
        binding.rvRechargeTiers.layoutManager =  LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvRechargeTiers.adapter = adapter

        LinearSnapHelper().attachToRecyclerView(binding.rvRechargeTiers)

        // agreement span
        val info = "已阅读并同意《会员服务协议》和《自动续费服务协议》 "
        val infoBuilder = SpannableString(info)
        // Each agreement title maps to the type code handed to AgreementSpan; every match of a
        // title gets both a colour span and an AgreementSpan over the same range.
        val agreements = mapOf("《会员服务协议》" to 0, "《自动续费服务协议》" to 1)
        val color = AppUtils.getColor(R.color.text_speed_accent)
        for ((text, type) in agreements) {
            val matcher = Pattern.compile(text).matcher(info)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                infoBuilder.setSpan(
                    ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                infoBuilder.setSpan(
                    AgreementSpan(color, type),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.tvAgreement.text = infoBuilder
        // LinkMovementMethod is what lets the clickable spans receive taps; the transparent
        // highlight removes the pressed-text background.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT

        binding.cbVipWxPay.setEnable(false)
        binding.cbVipAlipay.setEnable(false)

        // The response is delivered to the feeModels observer in initData.
        viewModel.getFeeModels(2)

        // The agreement starts checked only when the app config says no confirmation is needed.
        binding.cbAgreement.setChecked(!AppManager.getInstance().appConfig.needConfirm())

        // Binds any cached user right away, so the header is filled before the refresh emits.
        AppManager.getInstance().userManager.userInfo?.let { bindUserInfo(it) }

    }

    override fun loadData() {
        AppUtils.setOnClick(binding.tvVipRecordsBtn) {
            startActivity(Intent(this, RechargeDetailActivity::class.java))
        }

        AppUtils.setOnClick(binding.llVipAlipay) {
            binding.cbVipAlipay.setChecked(true)
        }

        AppUtils.setOnClick(binding.flVipAlipay) { onPayClick() }
    }

    override fun initData() {
        collectShareFlow(AppManager.getInstance().userManager.userInfoFlow) {
            bindUserInfo(it)
        }

        // An empty detailList stores goodsDetail but leaves the list, selection and exposure event
        // untouched. Every item with defaultFlag 1 is marked selected, and the last such item
        // becomes selectedGoods and sets the description.
        viewModel.feeModels.observe(this) { bean ->
            goodsDetail = bean
            if (bean.detailList.isNotEmpty()) {
                var defaultIndex = -1
                bean.detailList.forEachIndexed { index, item ->
                    if (item.defaultFlag == 1) {
                        item.isSelected = true
                        selectedGoods = item
                        if (!item.description.isNullOrEmpty()) {
                            binding.tvVipDesItem.visibility = View.VISIBLE
                            binding.tvVipDesItem.text = item.description
                        } else {
                            binding.tvVipDesItem.visibility = View.GONE
                        }
                        defaultIndex = index
                    } else {
                        item.isSelected = false
                    }
                }
                // No flagged item: the first tier becomes selected.
                if (defaultIndex == -1) {
                    val first = bean.detailList.firstOrNull()
                    first?.isSelected = true
                    selectedGoods = first
                }
                adapter.submitList(bean.detailList)
                // Before layout the width is 0, which would make width minus offset negative and
                // force scrollable to true; posting defers the estimate until the list has been
                // measured.
                if (binding.rvRechargeTiers.width == 0) {
                    // 列表尚未完成布局，等宽度确定后再计算
                    binding.rvRechargeTiers.post {
                        scrollToSelected(bean.detailList, binding.rvRechargeTiers.width)
                    }
                } else {
                    scrollToSelected(bean.detailList, binding.rvRechargeTiers.width)
                }
                // Fires on every non-empty response, including those from onRetry.
                trackExposure(bean)
            }
        }

        // Uses whatever tier is selected when the order arrives: contractFlag 0 goes to one-off
        // prepay with "20", and any other value goes to subscription signing with "30".
        viewModel.orderResult.observe(this) { order ->
            val goods = selectedGoods
            if (goods != null && order != null) {
                if (goods.contractFlag == 0) {
                    viewModel.prepayApp(order.encryptionId, "20", 0)
                } else {
                    viewModel.aliSubscribe(order.encryptionId, "30")
                }
            }
        }

        viewModel.prepayResult.observe(this) { bean ->
            if (bean != null) {
                alipayV2(bean)
            }
        }

        viewModel.aliSubscribeBean.observe(this) { bean ->
            if (bean != null) {
                aliSubscribePayNew(bean)
            }
        }
    }

    /**
     * PayTask.payV2 blocks until Alipay returns, so it runs on the IO executor. order_id is
     * written into the result map so that onAlipayResult can query that order, and the map is
     * posted on the main thread as event 100001.
     */
    private fun alipayV2(bean: PrepayAppBean) {
        ThreadUtil.instance.executeIO {
            val result = PayTask(this).payV2(bean.sign, true)
            val resultStatus = result["resultStatus"]
            val memo = result["memo"] ?: ""
            result["order_id"] = bean.termOrdId
            // Only "9000" counts as success; any other status, including a missing one, is tracked
            // as a failure with the memo as its reason.
            if (resultStatus == "9000") {
                AnalyticsTracker.trackWithBuilder("third_pay_result") {
                    put("order_id", bean.termOrdId)
                    put("pay_status", "success")
                }
            } else {
                AnalyticsTracker.trackWithBuilder("third_pay_result") {
                    put("order_id", bean.termOrdId)
                    put("pay_status", "fail")
                    put("fail_reason", memo)
                }
            }
            ThreadUtil.instance.runOnMain {
                EventBus.getDefault().post(EventMessage(100001, result))
            }
        }
    }

    /**
     * Follows the same steps as alipayV2, but uses the subscription sign and order from the
     * AliSubscribeBean.
     */
    private fun aliSubscribePayNew(bean: AliSubscribeBean) {
        ThreadUtil.instance.executeIO {
            val result = PayTask(this).payV2(bean.sign, true)
            val resultStatus = result?.get("resultStatus")
            val payResult = result?.get("result")
            val memo = result?.get("memo") ?: ""
            result["order_id"] = bean.termOrdId
            if (resultStatus == "9000") {
                AnalyticsTracker.trackWithBuilder("third_pay_result") {
                    put("order_id", bean.termOrdId)
                    put("pay_status", "success")
                }
            } else {
                AnalyticsTracker.trackWithBuilder("third_pay_result") {
                    put("order_id", bean.termOrdId)
                    put("pay_status", "fail")
                    put("fail_reason", memo)
                }
            }
            ThreadUtil.instance.runOnMain {
                EventBus.getDefault().post(EventMessage(100001, result))
            }
        }
    }

    /**
     * Logged-out users see the manager's nickname. Logged-in users see memberName, else a masked
     * phone, else the nickname. The ID, colours, status text and background follow vipStatus.
     */
    private fun bindUserInfo(bean: UserInfoBean?) {
        bean ?: return
        binding.tvVipIsSubscribe.isVisible = bean.contractState == 1
        if (!AppManager.getInstance().session.isLoggedIn()) {
            binding.tvVipUsername.text = AppManager.getInstance().userManager.nickName
        } else {
            if (!bean.memberName.isNullOrEmpty()) {
                binding.tvVipUsername.text = bean.memberName
            } else if (!bean.phone.isNullOrEmpty()) {
                val phone = bean.phone
                // 11 位手机号只保留前 3 位和后 2 位
                binding.tvVipUsername.text = if (phone != null && !phone.isBlank() && phone.length == 11) {
                    // For example, "12345678901" becomes "123******01"; phones of any other length
                    // are shown unchanged.
                    phone.substring(0, 3) + "******" + phone.substring(phone.length - 2)
                } else {
                    phone ?: ""
                }
            } else{
                binding.tvVipUsername.text = AppManager.getInstance().userManager.nickName
            }
        }
        binding.tvVipUserid.text = "ID: ${bean.id}"

        // Only statuses 1, 2 and 3 are handled; any other value leaves the colours, status text
        // and background from the previous bind.
        if (bean.vipStatus == 1) {
            binding.tvVipUsername.setTextColor(AppUtils.getColor(R.color.vip_text_username_expired))
            binding.tvVipUserid.setTextColor(AppUtils.getColor(R.color.vip_text_userid_expired))
            binding.tvVipState.setTextColor(AppUtils.getColor(R.color.vip_text_state_expired))

            binding.tvVipState.text = "暂未开通会员"
            loadImage(this, R.drawable.icon_vip_unregister, binding.ivVipBg)
        } else if (bean.vipStatus == 2) {
            binding.tvVipUsername.setTextColor(AppUtils.getColor(R.color.vip_text_username_active))
            binding.tvVipUserid.setTextColor(AppUtils.getColor(R.color.vip_text_userid_active))
            binding.tvVipState.setTextColor(AppUtils.getColor(R.color.vip_text_state_active))

            binding.tvVipState.text = "会员有效期: ${AppUtils.formatDate(bean.deadTime!!)}"
            loadImage(this, R.drawable.icon_vip_subing, binding.ivVipBg)
        } else if (bean.vipStatus == 3) {
            binding.tvVipUsername.setTextColor(AppUtils.getColor(R.color.vip_text_username_expired))
            binding.tvVipUserid.setTextColor(AppUtils.getColor(R.color.vip_text_userid_expired))
            binding.tvVipState.setTextColor(AppUtils.getColor(R.color.vip_text_state_expired))

            binding.tvVipState.text = "会员已过期"
            loadImage(this, R.drawable.icon_vip_expired, binding.ivVipBg)
        }
    }

    private fun loadImage(context: Context, res: Int, imageView: ImageView) {
        // Local drawables skip the disk cache and load without a fade, centre-cropped to the
        // background view.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().transform(CenterCrop())
        Glide.with(context).load(res).apply(options).into(imageView)
    }

    private fun scrollToSelected(
        data: List<GoodsBean>,
        width: Int,
    ) {
        // Uses the first selected tier, or 0 when none is selected.
        val index = data.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
        val offset = AppUtils.dp2px(16)
        val container = itemWidth + itemSpacing
        // 档位总宽度超出列表可用宽度时才需要滚动定位
        scrollable = container * data.size + itemSpacing >= width - offset

        scrollToPosition(index, false)
    }

    private fun scrollToPosition(position: Int, animate: Boolean) {
        // A static list only redraws, and selectedPosition keeps its old value.
        if(!scrollable) {
            binding.rvRechargeTiers.post { adapter.notifyDataSetChanged() }
            return
        }

        selectedPosition = position

        // Both branches go through startSmoothScroll; the flag only picks which scroller instance
        // carries the target.
        if (animate) {
            smoothScroller.targetPosition = position
            binding.rvRechargeTiers.layoutManager?.startSmoothScroll(smoothScroller)
        } else {
            noAnimScroller.targetPosition = position
            binding.rvRechargeTiers.layoutManager?.startSmoothScroll(noAnimScroller)
        }
        // A redraw runs so the new highlight shows.
        binding.rvRechargeTiers.post { adapter.notifyDataSetChanged() }
    }

    /**
     * With no tier selected, shows a toast. With the agreement unchecked, opens the agreement
     * dialog, whose handler checks the box and re-enters this method. Otherwise it creates the
     * order, whose result reaches the orderResult observer.
     */
    private fun onPayClick() {
        if (selectedGoods == null) {
            showToast(R.string.vip_select_tier)
        } else if (!binding.cbAgreement.checked) {
            AgreementDialogFragment().apply {
                clickHandler = {
                    // 同意协议后调用
                    binding.cbAgreement.setChecked(true)
                    onPayClick()
                }
            }.show(supportFragmentManager, "AgreementDialog")

            // The create-order click is tracked as unconfirmed even though the dialog may later
            // lead to a confirmed retry.
            trackCreateOrder(false)
        } else {
            trackCreateOrder(true)
            // The first branch already returned for a null selectedGoods.
            viewModel.addOrderID(selectedGoods!!.encryptionId)
        }
    }

    private fun trackCreateOrder(confirm: Boolean) {
        AnalyticsTracker.trackWithBuilder("click_create_order") {
            pageType("member_page")
            fromPageType("personal_center_page")
            val g = goodsDetail
            // With no fee models loaded, toString on the null id records the text "null".
            put("cash_id", g?.id.toString())
            put("cash_name", g?.modelName)
            val s = selectedGoods
            put("gear_id", s?.gearId.toString())
            put("gear_name", s?.title)
            put("gear_type", s?.type)
            put("content", JSONObject().apply {
                put("content_type", "alipay")
                // 协议是否勾选 已勾选-true
                put(
                    "content_name", if (confirm)
                        "当前协议已勾选" else "当前协议未勾选"
                )
            }.toString())
        }
    }

    private fun trackExposure(data: GoodsDetailBean) {
        AnalyticsTracker.trackWithBuilder("exposure_member_page") {
            pageType("member_page")
            fromPageType("personal_center_page")
            put("cash_id", data.id.toString())
            put("cash_name", data.modelName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // The close event is sent only once both fee models and a tier exist; payStatus 1, meaning
        // a result was received, reports an empty action.
        goodsDetail?.let { goods ->
            selectedGoods?.let{ current ->
                val status = payStatus
                val action = when(status) {
                    0 -> "before_click_open"
                    2 -> "after_pay_fail"
                    else -> ""
                }
                AnalyticsTracker.trackWithBuilder("click_member_page_close") {
                    pageType("member_page")
                    fromPageType("personal_center_page")
                    put("cash_id", goods.id.toString())
                    put("cash_name", goods.modelName)
                    put("gear_id", current.gearId.toString())
                    put("gear_name", current.title)
                    put("gear_type", current.type)
                    put("content", JSONObject().apply {
                        put("content_name", action)
                    }.toString())
                }
            }
        }
    }

    /**
     * Handles three event codes. 100001 carries the pay result map from alipayV2 or
     * aliSubscribePayNew. 100003 closes the loading dialog and shows the pay-success toast. 100006
     * shows the order-query-failed toast and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayResult(event: EventMessage) {
        // 支付宝返回支付结果
        if (event.code == 100001) {
            payStatus = 1
            // Data that is not a map ends handling with payStatus already at 1.
            val map = event.data as? Map<*, *> ?: return
            val resultStatus = map["resultStatus"] as? String
            val memo = map["memo"] as? String
            val orderId = map["order_id"] as? String
            if (resultStatus == "9000") {
                // A missing order_id is passed as an empty string.
                AliSubscribePayResultManager.instance.queryPayResult(orderId ?: "")
                val manager = supportFragmentManager
                // Showing a dialog after state is saved would throw, and the tag check keeps a
                // second LoadingDialog from stacking on the first.
                if (!manager.isDestroyed && !manager.isStateSaved
                    && manager.findFragmentByTag("LoadingDialog") !is LoadingDialog
                ) {
                    LoadingDialog().show(manager, "LoadingDialog")
                }
            } else {
                payStatus = 2
                showToast(R.string.pay_failed_retry)
            }
        }
        val code = event.code
        if (code == 100003) {
            supportFragmentManager.findFragmentByTag("LoadingDialog")?.run{
                if(this is LoadingDialog)
                    // Allowing state loss lets the dismissal go through even when the activity's
                    // state is already saved.
                    dismissAllowingStateLoss()
            }
            showToast(R.string.pay_success)
        }
        if (code == 100006) {
            showToast(R.string.pay_order_query_failed)
            supportFragmentManager.findFragmentByTag("LoadingDialog")?.run{
                if(this is LoadingDialog)
                    dismissAllowingStateLoss()
            }
        }
    }

    override fun shouldMonitorNetwork(): Boolean {
        return true
    }

    override fun shouldShowStatus(): Boolean {
        // The status view is shown only once tiers have been loaded.
        return adapter.itemCount != 0
    }

    override fun onRetry() {
        // Retry calls getFeeModels with no argument.
        viewModel.getFeeModels()
    }
}
