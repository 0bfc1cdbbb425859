/*
 * Extends the base activity with a ViewBinding inflated by reflection from the subclass's type
 * argument, and wraps the page in a status layer with loading, error and empty overlays. The order
 * in onCreate matters: initBinding sets the content, then initStatusViews wraps the chosen
 * container or appends to the content frame, and initNetworkMonitor runs last so connectivity
 * changes can already toggle the error overlay. Connectivity callbacks feed setNetworkConnected,
 * and onDestroy unregisters the callback and any EventBus subscription.
 */
package com.renvarex.vodrama.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.renvarex.vodrama.R
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseBindActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Set in initBinding; reading it before that step throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    private var loadingView: View? = null
    protected var errorView: View? = null
    private var emptyView: View? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Starts true, so the UI changes only once a check or callback reports no connection.
     */
    private var networkConnected: Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun initBinding() {
        binding = createViewBinding()
        setContentView(binding.root)
    }

    protected fun showToastMessage(msg: String) {
        runOnUiThread {
            com.renvarex.vodrama.util.AppUtils.showToast(msg)
        }
    }

    override fun initNetworkMonitor() {
        // Opt-in: a subclass enables monitoring by overriding shouldMonitorNetwork.
        if (!shouldMonitorNetwork()) return

        val manager = getSystemService(ConnectivityManager::class.java) ?: return
        connectivityManager = manager
        // Each callback feeds setNetworkConnected, which ignores repeats; a capability change
        // counts as connected when the network has the internet capability.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                setNetworkConnected(true)
            }

            override fun onLost(network: Network) {
                setNetworkConnected(false)
            }

            override fun onUnavailable() {
                setNetworkConnected(false)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                setNetworkConnected(
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                )
            }
        }.also { callback ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The default-network callback needs API 24; older devices listen to any network
                // with the internet capability.
                manager.registerDefaultNetworkCallback(callback)
            } else {
                val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
                manager.registerNetworkCallback(request, callback)
            }
        }

        // Seeds the state without waiting for a callback: it is connected only if the active
        // network is validated, so no active network or an unvalidated one shows the network
        // error.
        val activeNetwork = manager.activeNetwork
        setNetworkConnected(
            activeNetwork?.let { manager.getNetworkCapabilities(it) }
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
        )
    }

    override fun initStatusViews() {
        // 把 具体的Activity页面 裹到 view_base_status 里，这样就能叠加加载中/网络错误/空数据状态
        val containerView = getContainerViewId()?.let { id -> findViewById<View>(id) }
        val parentView = containerView?.parent as? ViewGroup
        var containerIndex = -1
        var originParams: ViewGroup.LayoutParams? = null
        if (containerView != null && parentView != null) {
            containerIndex = parentView.indexOfChild(containerView)
            originParams = containerView.layoutParams
            // A view can have only one parent, so it must be detached before the status layout
            // adopts it.
            parentView.removeView(containerView)
        }

        // Inflated without a parent, so the root's own layout params are dropped; the parent
        // supplies either the container's old params or default ones.
        val statusView = LayoutInflater.from(this).inflate(R.layout.view_base_status, null) as ViewGroup
        // Without a container, the status layout is appended to the content frame after the
        // binding root and covers the whole page.
        if (containerView != null && parentView != null) {
            statusView.addView(
                containerView,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            parentView.addView(statusView, containerIndex, originParams)
        } else {
            (findViewById<ViewGroup>(android.R.id.content)).addView(statusView)
        }

        loadingView = statusView.findViewById(R.id.view_loading)
        errorView = statusView.findViewById(R.id.view_network_error)
        emptyView = statusView.findViewById(R.id.view_empty_data)

        // Clickable, focusable overlays take taps so they don't reach the page underneath.
        loadingView?.isClickable = true
        loadingView?.isFocusable = true
        errorView?.isClickable = true
        errorView?.isFocusable = true
        emptyView?.isClickable = true
        emptyView?.isFocusable = true
        // The default retry only hides the error and empty overlays; showErrorStatus sets its own
        // listener on this button when it runs.
        errorView?.findViewById<View>(R.id.btn_retry)?.let { btnRetry ->
            com.renvarex.vodrama.util.AppUtils.setOnClick(btnRetry) {
                hideStatusViews()
            }
        }
        errorView?.findViewById<View>(R.id.btn_custom_service)?.let { btnService ->
            com.renvarex.vodrama.util.AppUtils.setOnClick(btnService) {
                com.renvarex.vodrama.util.AppUtils.openCustomerService()
            }
        }
        emptyView?.setOnClickListener { }
    }

    /**
     * Synchronized because network callbacks may call it off the main thread. Example: the state
     * is true, onLost gives false and shows the network error, a later onAvailable gives true and
     * runs checkStatus, and a repeated value returns early.
     */
    @Synchronized
    fun setNetworkConnected(connected: Boolean) {
        if (networkConnected == connected) return
        networkConnected = connected
        runOnUiThread {
            if (connected) {
                checkStatus()
            } else {
                showErrorStatus(false, isNetworkError = true, retryAction = null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkCallback?.let { callback ->
            runCatching {
                connectivityManager?.unregisterNetworkCallback(callback)
            }
        }
        networkCallback = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Id of the view to wrap in the status layer; null puts the layer over the whole content
     * frame.
     */
    open fun getContainerViewId(): Int? = null

    open fun shouldMonitorNetwork(): Boolean = false

    /**
     * 统一尽量从 Class 的泛型上推断 ViewBinding 类型，子类可覆写
     */
    @Suppress("UNCHECKED_CAST")
    open fun createViewBinding(): VB {
        // Walks from the concrete class up through its superclasses and takes the first type
        // argument that is a ViewBinding class, then calls its static inflate(LayoutInflater).
        // Example: for class X : BaseBindActivity<ActivityXBinding>(), X's generic superclass
        // yields ActivityXBinding. Type variables are skipped, and the search goes one level up.
        val clazz = this.javaClass
        var type: Class<*>? = clazz
        // 向上找到带泛型参数的父类
        while (type != null) {
            val st = type.genericSuperclass
            if (st is ParameterizedType) {
                val actual = st.actualTypeArguments
                for (arg in actual) {
                    val viewBindingClazz = when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as? Class<*>
                        else -> null
                    }
                    if (viewBindingClazz != null && ViewBinding::class.java.isAssignableFrom(viewBindingClazz)) {
                        val invoke = viewBindingClazz.getMethod("inflate", LayoutInflater::class.java)
                            .invoke(null, layoutInflater) as VB
                        return invoke
                    }
                }
            }
            type = type.superclass
        }
        // Reached when no level supplies a concrete ViewBinding type, so a subclass must override
        // createViewBinding.
        throw IllegalStateException("无法通过泛型反射获取 ${ViewBinding::class.java.simpleName}：请在子类重写 getViewBinding()")
    }

    protected open fun shouldShowStatus(): Boolean = true

    /**
     * Runs when the network returns: by default it hides the error overlay; if shouldShowStatus is
     * false it calls onStatusEmpty instead.
     */
    open fun checkStatus() {
        if (!shouldShowStatus()) {
            onStatusEmpty()
        } else {
            errorView?.visibility = View.GONE
        }
    }

    protected open fun hideStatusViews() {
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    protected open fun onStatusEmpty() {
    }

    /** The error view's retry, after [loadData]. */
    protected open fun onRetry() {
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    protected fun showEmptyView() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        emptyView?.findViewById<TextView>(R.id.tv_empty_des)
            ?.text = "暂无订单记录"
    }

    /**
     * With transparentBackground false it paints the overlay white. Network errors show the
     * network icon and text and hide the customer-service button, while API errors show the
     * maintenance icon and text and the button.
     */
    protected fun showErrorStatus(
        transparentBackground: Boolean,
        isNetworkError: Boolean,
        retryAction: (() -> Unit)?,
    ) {
        loadingView?.visibility = View.GONE
        errorView?.isClickable = true
        errorView?.isFocusable = true
        if (!transparentBackground) {
            errorView?.setBackgroundResource(R.color.white)
            errorView?.findViewById<View>(R.id.layout_no_network)
                ?.setBackgroundResource(R.color.white)
        }
        errorView?.visibility = View.VISIBLE

        val btnRetry = errorView?.findViewById<View>(R.id.btn_retry)
        val tvErrorMsg = errorView?.findViewById<TextView>(R.id.tv_error_msg)
        val ivError = errorView?.findViewById<ImageView>(R.id.iv_error)
        val btnCustomService = errorView?.findViewById<View>(R.id.btn_custom_service)

        if (isNetworkError) {
            ivError?.setImageResource(R.drawable.icon_error_net)
            tvErrorMsg?.text = "无法连接到网络，请检查网络设置"
            com.renvarex.vodrama.util.AppUtils.hide(btnCustomService)
        } else {
            ivError?.setImageResource(R.drawable.icon_error_api)
            tvErrorMsg?.text = "服务维护中，请稍后再试～"
            com.renvarex.vodrama.util.AppUtils.show(btnCustomService)
        }

        btnRetry?.setOnClickListener {
            checkStatus()
        }

        // This second listener on the same button replaces the checkStatus one above, so a retry
        // tap runs loadData, then onRetry, then the caller's retryAction.
        errorView?.findViewById<View>(R.id.btn_retry)?.setOnClickListener {
            loadData()
            onRetry()
            retryAction?.invoke()
        }
        btnCustomService?.setOnClickListener {
            com.renvarex.vodrama.util.AppUtils.openCustomerService()
        }
    }

    protected fun dispatchStatusEvent(
        event: PageEvent,
        transparentBackground: Boolean = false,
        retryAction: (() -> Unit)? = null,
    ) {
        // ApiSuccess changes nothing, so any overlay already shown stays until it is hidden
        // elsewhere.
        when (event) {
            is ApiSuccess -> Unit
            is NetworkErrorEvent -> showErrorStatus(
                transparentBackground = transparentBackground,
                isNetworkError = true,
                retryAction = retryAction,
            )
            is ApiErrorEvent -> showErrorStatus(
                transparentBackground = transparentBackground,
                isNetworkError = false,
                retryAction = retryAction,
            )
        }
    }
}
