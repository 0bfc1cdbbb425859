/*
 * Shows a bottom-sheet VIP recharge dialog that lists purchase options, requires agreement consent
 * before ordering, and pays through the Alipay SDK. Data flows through VipRechargeViewModel
 * LiveData: getFeeModels fills the option list, and a tap on the Alipay entry runs placeOrder,
 * which calls addOrderID. The created order then triggers prepayApp or aliSubscribe, and their
 * sign strings go to PayTask.payV2 on an IO thread. Each payV2 result is posted back on the main
 * thread as an EventBus message handled by onAlipayResult, so EventBus registration in onCreate
 * must happen before any payment starts. payState and pendingOrderId are shared between that
 * handler and onDismiss, which reports how far the user got.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.base.BaseVoDramaDialog
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.ThreadUtil
import com.renvarex.vodrama.widget.IconCheckBox
import com.renvarex.vodrama.widget.LoadingDialog
import com.renvarex.vodrama.widget.SpacingItemDecoration
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.renvarex.vodrama.R.color as ColorRes
import com.renvarex.vodrama.R.id as IdRes
import com.renvarex.vodrama.R.layout as LayoutIds
import com.renvarex.vodrama.R.string as StringRes
import com.renvarex.vodrama.R.style as StyleRes

/**
 * 充值弹窗 DialogFragment
 * 包含：套餐选项、自动续费协议勾选、协议链接、支付宝支付
 */

class RechargeDialogFragment : BaseVoDramaDialog() {

    lateinit var mViewModel: VipRechargeViewModel
    /**
     * Read from the fragment arguments in onCreate and may stay null; the EpisodeVideo static
     * getters used for analytics all receive it as nullable.
     */
    private var episodeVideo: EpisodeVideo? = null
    /**
     * Set by the feeModels observer to the default option, or to the first option when none is
     * marked default; placeOrder refuses to order while it is null.
     */
    internal var selectedGoods: GoodsBean? = null
    private var goodsDetail: GoodsDetailBean? = null
    private var selectedPosition = 0
    /**
     * Decided by updateOptionLayout from the estimated content width; when false, scrollToOption
     * only makes the list visible and does not scroll.
     */
    private var needsScroll = false

    private var optionList: RecyclerView? = null
    private var agreementCheckBox: com.renvarex.vodrama.widget.IconCheckBox? = null
    private var agreementText: TextView? = null

    /**
     * 支付宝入口容器
     * 支持点击：调用支付宝预下单
     */
    private var alipayLayout: View? = null

    private var titleText: TextView? = null
    internal var descText: TextView? = null
    internal var descHolderText: TextView? = null
    private var descScrollView: View? = null
    /**
     * 0 means no payment result yet, 1 means Alipay returned success, and 2 means a failure for
     * the pending order; onDismiss maps these to its close-event status strings.
     */
    private var payState: Int = 0

    /**
     * Lazy so that the adapter is built only when it is first attached in onViewCreated.
     */
    private val optionAdapter by lazy { OptionAdapter(this) }
    /**
     * optionWidth and optionSpacing feed the width estimate in updateOptionLayout; the decoration
     * uses the same 6dp so that estimate matches the real spacing.
     */
    private val optionWidth = AppUtils.dp2px(106)
    private val optionSpacing = AppUtils.dp2px(6)
    private val optionDecoration = SpacingItemDecoration(AppUtils.dp2px(6))
    /**
     * Lazy because context is null until the fragment is attached; both scrollers are created on
     * first use in scrollToOption.
     */
    private val smoothScroller by lazy { SmoothOptionScroller(context) }
    private val instantScroller by lazy { InstantOptionScroller(context) }

    override fun getLayoutResId(): Int = LayoutIds.fragment_dialog_recharge

    override fun getTheme(): Int = StyleRes.VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        episodeVideo = arguments?.getSerializable("extra_drama_item") as EpisodeVideo?
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so results that arrive after the fragment is
        // destroyed are not delivered here.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery lets the handler show toasts and dialogs directly; the payment observers also
     * post from runOnMain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayResult(event: EventMessage) {
        // Each code is checked independently; this branch handles the result map that the prepay
        // and subscribe observers build from payV2.
        if (event.code == 100004) {
            // A payload that is not a Map returns from the whole handler, which is harmless
            // because the other branches need different codes.
            val data = event.data as? Map<*, *> ?: return
            // Only resultStatus "9000" counts as success; any other value or a missing key takes
            // the failure path.
            val success = data["resultStatus"] as? String == "9000"
            val memo = data["memo"] as? String

            val orderId = data["order_id"] as? String


            if (!success) {
                // A failure changes state and shows a toast only when its order id equals
                // pendingOrderId, which is set just before payV2 and cleared in onDismiss.
                if (orderId == pendingOrderId) {
                    payState = 2
                    AppUtils.showToast(StringRes.pay_failed_retry)
                }
                return
            }else{
                payState = 1
            }

            // On success the order is confirmed through AliSubscribePayResultManager instead of
            // relying on the client-side status alone.
            AliSubscribePayResultManager.instance.queryPayResult(orderId ?: "")


            // 展示订单查询loading弹窗
            val fm = childFragmentManager
            // Showing a fragment after its manager has saved state throws, so the loading dialog
            // is skipped in that case rather than crashing.
            if (!fm.isStateSaved && !fm.isDestroyed) {
                // The tag lookup keeps repeated success events from stacking several loading
                // dialogs.
                if (fm.findFragmentByTag("LoadingDialog") !is LoadingDialog) {
                    val loadingDialog = LoadingDialog()
                    loadingDialog.show(fm, "LoadingDialog")
                }
            }
        }
        // Closes the loading dialog and then this sheet; the state-loss variants avoid throwing if
        // this arrives after state is saved.
        if (event.code == 100003) {
            AppUtils.showToast(StringRes.pay_success)
            val fm = childFragmentManager
            (fm.findFragmentByTag("LoadingDialog") as? LoadingDialog)?.dismissAllowingStateLoss()
            dismissAllowingStateLoss()
        }
        // Only the loading dialog is closed here, so the sheet stays open and the user can try
        // again.
        if (event.code == 100006) {
            AppUtils.showToast(StringRes.pay_order_query_failed)
            val fm = childFragmentManager
            (fm.findFragmentByTag("LoadingDialog") as? LoadingDialog)?.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists and has its default attributes by then;
        // setting them earlier could be overwritten.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // With full width and height the window covers the screen and BOTTOM gravity anchors
            // the sheet content; FLAG_DIM_BEHIND with 0.5 darkens what lies behind it.
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.5f
            attributes = params
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel must exist before the observers below and before placeOrder reads
        // mViewModel.
        mViewModel = getViewModel<VipRechargeViewModel>()
        titleText = view.findViewById(IdRes.tv_dialog_recharge_title)

        view.findViewById<View?>(IdRes.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
        descText = view.findViewById(IdRes.tv_desc)
        descHolderText = view.findViewById(IdRes.tv_desc_holder)
        descScrollView = view.findViewById(IdRes.hsv_desc)

        optionList = view.findViewById(IdRes.rv_dialog_recharge_option)
        // Options scroll horizontally, and LinearSnapHelper settles the item nearest the centre
        // after a fling.
        optionList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        optionList?.adapter = optionAdapter
        optionList?.addItemDecoration(optionDecoration)
        
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(optionList)

        agreementText = view.findViewById(IdRes.tv_agreement)
        agreementCheckBox = view.findViewById(IdRes.cb_agreement)

        // The two agreement titles are located by indexOf, so changing the sentence keeps the
        // spans correct as long as each title still appears in it.
        agreementText?.apply {
            val fullText = "开通前请阅读《会员服务协议》和《自动续费协议》"
            val spannable = android.text.SpannableStringBuilder(fullText)

            val agreementColor = AppUtils.getColor(ColorRes.text_speed_accent)
            val vipTerm = "《会员服务协议》"
            val vipIndex = fullText.indexOf(vipTerm)
            if (vipIndex >= 0) {
                // The second AgreementSpan argument is 0 here and 1 for the auto-renew title,
                // which tells the two spans apart.
                spannable.setSpan(AgreementSpan(agreementColor, 0), vipIndex, vipIndex + vipTerm.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val autoPayTerm = "《自动续费协议》"
            val autoPayIndex = fullText.indexOf(autoPayTerm)
            if (autoPayIndex >= 0) {
                spannable.setSpan(AgreementSpan(agreementColor, 1), autoPayIndex, autoPayIndex + autoPayTerm.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // LinkMovementMethod is what lets clickable spans in this text receive taps; the
            // transparent highlight removes the pressed background.
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            text = spannable
            highlightColor = android.graphics.Color.TRANSPARENT
        }

        // The Alipay checkbox is disabled, so it only displays a state and the whole container
        // handles taps.
        view.findViewById<com.renvarex.vodrama.widget.IconCheckBox?>(IdRes.cb_alipay)?.setEnable(false)
        alipayLayout = view.findViewById(IdRes.fl_vip_alipay)

        // 点击支付宝入口，触发 DebounceClickListener，
        // 用于校验协议勾选，未勾选时弹出协议弹窗并阻止后续预下单
        alipayLayout?.apply {
            AppUtils.setOnClick(this) {
                

                // placeOrder runs before the analytics call, so the click is tracked whether or
                // not ordering went ahead; content_name records whether the agreement was checked
                // at tap time.
                placeOrder(this@RechargeDialogFragment)
                

                val tmpGoods = selectedGoods;
                val params = JSONObject().apply {
                    put("page_type", "member_page")
                    put("from_page_type", "play_page")
                    put("from_page_key", episodeVideo?.dramaId)
                    put("episode_id", EpisodeVideo.getEpisodeId(episodeVideo))
                    put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
                    put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
                    put("cash_id", goodsDetail?.id)
                    put("cash_name", goodsDetail?.modelName)
                    put("gear_id", tmpGoods?.gearId)
                    put("gear_name", tmpGoods?.title)
                    put("gear_type", tmpGoods?.type)
                    val content = JSONObject().apply {
                        put("content_type", "alipay")
                        put("content_name", if (AppUtils.isTrue(agreementCheckBox?.checked)) "当前协议已勾选" else "当前协议未勾选")
                    }
                    put("content", content.toString())
                }
                AnalyticsTracker.track("click_create_order", params)
            }
        }

        

        // Each emission replaces the selection: options with defaultFlag 1 are marked selected, so
        // when several have the flag, the last one becomes selectedGoods while all of them stay
        // marked.
        mViewModel.feeModels.observe(viewLifecycleOwner) { goodsDetail ->
            

            val goodsList = goodsDetail.detailList;
            // An empty or null list leaves the title, selection and adapter unchanged.
            if (goodsList.isNullOrEmpty()) return@observe

            val feeModels = goodsList
            titleText?.text = goodsDetail.showTitle

            // 标记默认选中并找到默认索引
            var defaultIndex = -1
            feeModels.forEachIndexed { index, goodsBean ->
                if (goodsBean.defaultFlag == 1) {
                    goodsBean.isSelected = true
                    selectedGoods = goodsBean
                    defaultIndex = index
                } else {
                    goodsBean.isSelected = false
                }
            }

            // 如果没有默认选项，选中第一个
            if (defaultIndex == -1) {
                feeModels.firstOrNull()?.let {
                    it.isSelected = true
                    selectedGoods = it
                }
            }

            // The adapter receives the same list whose isSelected flags were just set, so the item
            // state and selectedGoods agree.
            optionAdapter.submitList(goodsDetail.detailList)
            this.goodsDetail = goodsDetail


            val params = JSONObject().apply {
                put("page_type", "member_page")
                put("page_key", "")
                put("from_page_type", "play_page")
                put("from_page_key", episodeVideo?.dramaId)
                put("episode_id", EpisodeVideo.getEpisodeId(episodeVideo))
                put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
                put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
                put("cash_id", goodsDetail.id)
                put("cash_name", goodsDetail.modelName)
            }
            AnalyticsTracker.track("exposure_member_page", params)

            // 根据 UI 容器宽度决定是否需要滚动定位
            optionList?.let { recyclerView ->
                if (recyclerView.width == 0) {
                    recyclerView.post {
                        updateOptionLayout(this, goodsDetail.detailList, recyclerView.width)
                    }
                } else {
                    updateOptionLayout(this, goodsDetail.detailList, recyclerView.width)
                }
            }
        }

        /**
         * 观察订单请求结果
         */
        mViewModel.orderResult.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                // Options with contractFlag 0 go through a one-time prepay; any other value takes
                // the subscription path.
                if (selectedGoods?.contractFlag == 0) {
                    // 不支持自动续费，先预下单
                    mViewModel.prepayApp(bean.encryptionId, "20", 0)
                } else {
                    // 支持自动续费，调用支付宝商品代扣预下单
                    mViewModel.aliSubscribe(bean.encryptionId, "30")
                }
            }
        }

        mViewModel.prepayResult.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                val currentActivity = activity ?: return@observe
                // PayTask.payV2 blocks until the Alipay flow finishes and must not run on the main
                // thread, so it runs on an IO thread.
                ThreadUtil.instance.executeIO {
                    val alipay = PayTask(currentActivity)
                    // Set before payV2 so that onAlipayResult can match a failure to this order
                    // when the result comes back.
                    pendingOrderId = bean.termOrdId
                    val result = alipay.payV2(bean.sign, true)
                    val status = result["resultStatus"]
                    val memo = result["memo"]?:""
                    // The order id is added to the SDK result map so the event handler can match
                    // it and query the server with it.
                    result["order_id"] = bean.termOrdId
                    if (status == "9000") {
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
                    // The result is posted back on the main thread; onAlipayResult handles it
                    // there under code 100004.
                    ThreadUtil.instance.runOnMain {
                        EventBus.getDefault().post(EventMessage(100004, result, 4))
                    }
                }
            }
        }

        // Same flow as prepayResult, but for the subscription path; if the activity is gone the
        // payment is skipped without any event.
        mViewModel.aliSubscribeBean.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                ThreadUtil.instance.executeIO {

                    val currentActivity = activity
                    if (currentActivity != null) {

                        pendingOrderId = bean.termOrdId

                        val alipay = PayTask(currentActivity)

                        val result = alipay.payV2(bean.sign, true)
                        val status = result?.get("resultStatus")
                        val payResult = result?.get("result")
                        val memo = result?.get("memo")?:""

                        result["order_id"] = bean.termOrdId


                        if (status == "9000") {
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
                            EventBus.getDefault().post(EventMessage(100004, result, 4))
                        }
                    }
                }
            }
        }


        // Called after all observers are attached, so the list response goes straight into the
        // feeModels observer.
        mViewModel.getFeeModels(2)

        // The player under the sheet pauses while it is shown.
        dialog?.setOnShowListener { AppUtils.sendLocalBroadcast("action_pause") }

        // Replaces the DialogFragment's own listener, so it hands the dismissal on to onDismiss.
        dialog?.setOnDismissListener { onDismiss(it) }

        // The agreement box starts checked when needConfirm returns false, so placeOrder then
        // skips the agreement dialog.
        view.findViewById<com.renvarex.vodrama.widget.IconCheckBox>(IdRes.cb_agreement).setChecked(!AppManager.getInstance().appConfig.needConfirm())


        
    }


    /**
     * Written on the IO thread before payV2 and read in onAlipayResult on the main thread;
     * onDismiss resets it to null.
     */
    private var pendingOrderId: String? = null;

    /**
     * Reached from the listener set in onViewCreated; it sends one close event carrying the
     * payState stage, plus the selected option or empty strings when none was chosen.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        
        pendingOrderId = null;

        val status = when (payState) {
            0 -> "before_create_order"
            1 -> "after_pay_success"
            2 -> "after_pay_fail"
            else -> ""
        }


        val params = JSONObject().apply {
            put("page_type", "member_page")
            put("page_key", "")
            put("from_page_type", "play_page")
            put("from_page_key", EpisodeVideo.getDramaId(episodeVideo))
            put("episode_id", EpisodeVideo.getEpisodeId(episodeVideo))
            put("drama_id", EpisodeVideo.getDramaId(episodeVideo))
            put("drama_name", EpisodeVideo.getDramaTitle(episodeVideo))
            put("cash_id", goodsDetail?.id.toString())
            put("cash_name", goodsDetail?.modelName)
            put("gear_id", selectedGoods?.gearId?:"")
            put("gear_name", selectedGoods?.title?:"")
            put("gear_type", selectedGoods?.type?:"")
            val content = JSONObject().apply {
                put("content_id", "")
                put("content_type", "alipay")
                put("content_name", status)
            }
            put("content", content.toString())
        }
        AnalyticsTracker.track("click_member_page_close", params)
	}
    

    /**
     * 校验套餐选择与协议勾选后创建订单
     */
    private fun placeOrder(fragment: RechargeDialogFragment) {
        // selectedGoods is null only before the option list has loaded.
        if (fragment.selectedGoods == null) {
            AppUtils.showToast(StringRes.vip_select_tier)
            return
        }

        // When the view or the checkbox cannot be found, consent counts as given and the order
        // goes ahead.
        val isConfirmed = fragment.view?.findViewById<IconCheckBox?>(IdRes.cb_agreement)?.checked ?: true
        if (isConfirmed == false) {
            // Confirming in the agreement dialog checks the box and calls placeOrder again; the
            // second pass finds the box checked and creates the order.
            val agreementDialog = AgreementDialogFragment().apply {
                clickHandler = {
                    fragment.view?.findViewById<IconCheckBox?>(IdRes.cb_agreement)?.setChecked(true)
                    placeOrder(fragment)
                }
            }
            agreementDialog.show(fragment.childFragmentManager, "AgreementDialog")
        } else {
            // The episode number is sent as a string: an empty string when it is null, otherwise
            // the intOrZero result converted to a string.
            val episodeNumber = fragment.episodeVideo?.episodeInfo?.episodeNumber;
            fragment.mViewModel.addOrderID(
                fragment.selectedGoods?.encryptionId ?: "",
                fragment.episodeVideo?.episodeInfo?.dramaInfo?.dramaId ?: "",
                if (episodeNumber == null) "" else (AppUtils.intOrZero(episodeNumber) ?: "").toString(),
                fragment.episodeVideo?.episodeInfo?.dramaInfo?.dramaTitle ?: ""
            )
        }
    }


    /**
     * 根据套餐列表和容器宽度决定是否需要滚动定位
     */
    private fun updateOptionLayout(fragment: RechargeDialogFragment, feeModels: List<GoodsBean>, dlWidth: Int) {

        val selectedIndex = feeModels.indexOfFirst { it.isSelected }
        val padding = AppUtils.dp2px(16)

        // Example: for 3 options, contentWidth is 3×106dp + 4×6dp = 342dp; in a 360dp list minus
        // 16dp padding (344dp) that does not reach the limit, so needsScroll stays false.
        val contentWidth = feeModels.size * fragment.optionWidth + (feeModels.size + 1) * fragment.optionSpacing

        fragment.needsScroll = contentWidth >= dlWidth - padding

        // If no item is marked selected, positioning falls back to the first option.
        val idx = if (selectedIndex < 0) 0 else selectedIndex
        fragment.scrollToOption(idx, smooth = false)
    }


    /**
     * 滚动到对应选项
     * @param position 目标 Adapter 下标
     * @param smooth true 时使用滚动动画, false 时立即定位
     */
    internal fun scrollToOption(position: Int, smooth: Boolean) {

        // This does nothing until onViewCreated has assigned optionList.
        val rv = optionList ?: return

        // When all options fit, the list is only made fully opaque and keeps its current scroll
        // position, and selectedPosition is not updated.
        if (needsScroll == false) {
            rv.setAlpha(1.0f)
            return
        }


        selectedPosition = position
        if (smooth) {
            smoothScroller.targetPosition = position
            rv.layoutManager?.startSmoothScroll(smoothScroller)
        } else {
            // 无动画定位后再显示列表
            instantScroller.targetPosition = position
            // The instant path still uses startSmoothScroll, with the scroller created lazily as
            // instantScroller; the opacity change is posted so it runs after that scroll request.
            rv.layoutManager?.startSmoothScroll(instantScroller)
            rv.post {
                rv.alpha = 1f
            }
        }
    }


}
