/*
 * Base for view-bound fragments. It inflates the ViewBinding found in the subclass's generic
 * arguments, then onViewCreated runs a fixed chain of hooks that subclasses fill in. When
 * needsNetworkMonitor is true, each view registers a connectivity callback. Only changes of a
 * shared three-state availability flag reach onNetworkChanged, on the main thread. Resume, pause
 * and hidden changes feed dispatchUserVisible, which drives onLazyLoad for pages that opt out of
 * eager loading. It also overlays a lazily inflated error view on the binding root and mirrors
 * lifecycle events to the analytics tracker.
 */
package com.renvarex.vodrama.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.renvarex.vodrama.R
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.hide as hideView
import com.renvarex.vodrama.util.show as showView
import com.renvarex.vodrama.widget.web.BackPressHandler
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseBindFragment<VB : ViewBinding> : Fragment(), BackPressHandler {

    /**
     * ViewBinding 实例（对外暴露，外部可直接访问所有控件）
     */
    lateinit var binding: VB
        /**
         * Only this class assigns binding, in onCreateView.
         */
        private set

    /** 网络错误/加载失败页（由基类统一接入） */
    private var errorView: View? = null

    /** 当前网络是否可用 */
    private var networkAvailable: Boolean? = null
    /**
     * Fetched once and kept across view recreations, unlike the callback below.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Created in onViewCreated and nulled in onDestroyView, so each new view registers a fresh
     * callback.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null


    // ViewBinding 初始化（自动获取子类泛型逻辑）
    @Suppress("UNCHECKED_CAST")
    protected open fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB {
        // For class XFragment : BaseBindFragment<FragmentXBinding>() this yields FragmentXBinding.
        val bindingClass = resolveGenericType(ViewBinding::class.java)
        // 反射调用 inflate(LayoutInflater, ViewGroup, boolean)
        val inflateMethod = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // inflate is static on generated bindings, so the receiver is null; attachToParent is
        // false because the fragment manager adds the returned root to the container itself.
        return inflateMethod.invoke(null, inflater, container, false) as VB
    }

    /**
     * Final, so subclasses customise creation only through useEventBus; the back callback is owned
     * by this fragment's lifecycle, so the dispatcher drops it when the fragment is destroyed.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 第一个参数区分宿主类型
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(0, this)
        )
        if (useEventBus()) registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)
        // Set from here on; before the first view it throws, after onDestroyView it keeps the old views.
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checks registration rather than useEventBus, so a registerEventBus call made from
        // anywhere in the subclass is also undone here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除网络监听
        if (needsNetworkMonitor()) {
            if (networkCallback != null) {
                // unregisterNetworkCallback throws for a callback that is not registered, e.g.
                // when registration failed; runCatching absorbs that.
                runCatching { connectivityManager?.unregisterNetworkCallback(networkCallback!!) }
            }
            networkCallback = null
        }
        // The overlay belonged to the destroyed hierarchy; showErrorView inflates a new one for
        // the next view.
        errorView = null
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
        dispatchUserVisible(false)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
        // Tabs and pager pages are capped below RESUMED while not shown, so resumed means seen.
        if (!isHidden) dispatchUserVisible(true)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the network monitor and every init hook, so an override such as the
        // ViewModel base can prepare state those hooks use.
        onBeforeViewCreated()
        // 注册网络监听
        if (needsNetworkMonitor()) {
            val ctx = context
            if (ctx != null) {
                if (connectivityManager == null) {
                    connectivityManager = ctx.getSystemService(ConnectivityManager::class.java)
                }
                if (networkCallback == null) {
                    networkCallback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            synchronized(this@BaseBindFragment) {
                                // networkAvailable is null until the first report, so the first
                                // onAvailable always notifies and repeats of the same state are
                                // suppressed.
                                if (networkAvailable != true) {
                                    networkAvailable = true
                                    // Callbacks arrive on a ConnectivityManager thread; if the
                                    // activity is gone the flag still changes but nothing is
                                    // posted.
                                    activity?.runOnUiThread {
                                        onNetworkChanged(true)
                                    }
                                }
                            }
                        }

                        override fun onLost(network: Network) {
                            synchronized(this@BaseBindFragment) {
                                if (networkAvailable != false) {
                                    networkAvailable = false
                                    activity?.runOnUiThread {
                                        onNetworkChanged(false)
                                    }
                                }
                            }
                        }
                    }
                }
                val cm = connectivityManager
                val callback = networkCallback
                if (cm != null && callback != null) {
                    try {
                        // Before API 24 there is no default-network callback, so every network
                        // with internet capability is watched separately and the latest
                        // onAvailable or onLost decides the flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cm.registerDefaultNetworkCallback(callback)
                        } else {
                            val request =
                                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build()
                            cm.registerNetworkCallback(request, callback)
                        }
                        // 初始校准一次
                        synchronized(this) {
                            val active = cm.activeNetwork?.let {
                                cm.getNetworkCapabilities(it)
                            }
                            val hasInternetCaps =
                                active?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
                            // networkAvailable survives onDestroyView, so a recreated view is
                            // notified only when the state differs from the last one seen.
                            if (networkAvailable != hasInternetCaps) {
                                networkAvailable = hasInternetCaps
                                // onViewCreated runs on the main thread, so runOnUiThread calls
                                // onNetworkChanged at once, before initView and the hooks below.
                                activity?.runOnUiThread {
                                    onNetworkChanged(hasInternetCaps)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed registration is only logged and the view carries on without
                        // network notifications.
                        e.printStackTrace()
                    }
                }
            }
        }
        // These hooks run in this order on every view creation, including a return from the back
        // stack.
        initView()          // 初始化View（子类实现）
        onRequestData()     // 请求数据（子类实现）
        initData()
        onObserveData()     // 观察数据（子类实现）
        netListener()
        onBindEvents()      // 绑定点击事件（子类实现）
        initListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        // 子类可以重写这个方法来添加自定义的返回键拦截逻辑
        return false
    }

    /**
     * 在 onViewCreated 中最先调用，此时 ViewBinding 已初始化完成。
     */
    protected open fun onBeforeViewCreated() = Unit

    /**
     * Called on the main thread with the new state, only when it differs from the previous report.
     */
    open fun onNetworkChanged(available: Boolean) {

    }

    /**
     * 默认加载项
     */
    protected abstract fun initView()
    open fun onRequestData() = Unit
    open fun onObserveData() = Unit
    open fun onBindEvents() = Unit
    open fun initData() = Unit
    open fun netListener() = Unit
    open fun initListener() = Unit

    /** True registers this fragment with EventBus in onCreate. */
    protected open fun useEventBus(): Boolean = false

    open fun needsNetworkMonitor(): Boolean {
        // Fragments that watch the network override this to opt in.
        return false
    }

    /**
     * Returning false moves loading to onLazyLoad, triggered from dispatchUserVisible.
     */
    protected open fun isEagerLoad(): Boolean = true

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        // With onResume and onPause this reports a page as visible exactly while it is resumed and
        // not hidden.
        if (isResumed) dispatchUserVisible(!hidden)
    }

    /**
     * 当前页面对用户可见为 true，否则为 false
     */
    protected open fun dispatchUserVisible(isVisible: Boolean) {
        // No earlier load is remembered: with isEagerLoad false, every resume or unhide calls
        // onLazyLoad again unless the subclass guards it.
        if (isVisible && !isEagerLoad()) {
            onLazyLoad()
        }
    }

    /**
     * 懒加载触发，在可见且非预加载时由 [dispatchUserVisible] 调用
     */
    open fun onLazyLoad() = Unit

    /**
     * 从子类的泛型参数中解析出 [supertype] 的具体类型。
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Any> resolveGenericType(supertype: Class<T>): Class<T> {
        // Climbs from the runtime class; at each level the first type argument assignable to
        // supertype wins. For HomeFragment : BaseVmBindFragment<HomeVM, FragmentHomeBinding>(),
        // ViewBinding resolves to FragmentHomeBinding and BaseViewModel to HomeVM.
        var current: Class<*>? = javaClass
        while (current != null) {
            val parameterizedType = current.genericSuperclass as? ParameterizedType
            if (parameterizedType != null) {
                val actualArgs = parameterizedType.actualTypeArguments
                for (arg in actualArgs) {
                    // Type variables such as an unbound VB map to null and are skipped, so the
                    // search moves on to the next argument or superclass.
                    val candidate = when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as? Class<*>
                        else -> null
                    }
                    if (candidate != null && supertype.isAssignableFrom(candidate)) {
                        return candidate as Class<T>
                    }
                }
            }
            current = current.superclass
        }
        throw IllegalStateException("无法通过泛型反射获取 ${supertype.simpleName}：请在子类重写 getViewBinding()/getFragmentVMClass()")
    }

    protected fun registerEventBus() {
        // EventBus throws when a subscriber registers twice, so the check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // --- Loading / Empty / Error helpers ---
    fun showActivityContent() {
        (activity as? BaseBindActivity<*>)?.let {
            // Does nothing when the host is not a BaseBindActivity.
            it.showLoading()
        }
    }

    fun hideActivityContent() {
        (activity as? BaseBindActivity<*>)?.hideLoading()
    }

    protected open fun getErrorLayoutResId(): Int = R.layout.view_network_error

    /**
     * ApiSuccess leaves a visible error view in place; hideErrorView removes it.
     */
    protected fun handlePageEvent(event: PageEvent, retryAction: () -> Unit = {}) {
        when (event) {
            is ApiErrorEvent -> showErrorView(false, retryAction)
            is NetworkErrorEvent -> showErrorView(true, retryAction)
            is ApiSuccess -> return
        }
    }

    protected fun showErrorView(isNetworkError: Boolean, retry: () -> Unit) {
        // A root that is not a ViewGroup cannot host the overlay, so the call does nothing.
        val root = binding.root as? ViewGroup ?: return
        // Inflated once per view and reused; clickable and focusable so touches and focus do not
        // reach the content beneath.
        if (errorView == null) {
            errorView = LayoutInflater.from(context)
                .inflate(getErrorLayoutResId(), root, false)
            errorView?.isClickable = true
            errorView?.isFocusable = true
            // Added as the root's last child, so it covers siblings only where the root stacks its
            // children.
            root.addView(errorView)
        }
        errorView?.visibility = View.VISIBLE
        errorView?.run {
            // Ids come from the getErrorLayoutResId layout; a missing one yields null, which the
            // safe calls skip.
            val btnRetry = findViewById<View>(R.id.btn_retry)
            val tvMsg = findViewById<TextView>(R.id.tv_error_msg)
            val ivError = findViewById<ImageView>(R.id.iv_error)
            val btnCustomService = findViewById<View>(R.id.btn_custom_service)

            // 根据错误类型更新UI
            if (isNetworkError) {
                // 网络错误
                ivError?.setImageResource(R.drawable.icon_error_net)
                tvMsg?.text = "无法连接到网络，请检查网络设置"
                // 显示联系客服按钮
                btnCustomService.showView()
            } else {
                // API错误
                ivError?.setImageResource(R.drawable.icon_error_api)
                tvMsg?.text = "服务维护中，请稍后再试～"
                // 隐藏联系客服按钮
                btnCustomService.hideView()
            }

            // 设置按钮点击事件
            btnRetry?.setOnClickListener {
                // Listeners are replaced on each call, so the retry passed most recently is the
                // one that runs.
                retry.invoke()
            }

            btnCustomService?.setOnClickListener {
                AppUtils.openCustomerService()
            }
        }
    }

    protected fun hideErrorView() {
        // GONE keeps the overlay attached so the next showErrorView reuses it.
        errorView?.visibility = View.GONE
    }

}
