package com.renvarex.vodrama.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.getKoin
import org.koin.viewmodel.factory.KoinViewModelFactory

/**
 * 在 [BaseBindFragment] 基础上自动创建 ViewModel，子类只需关注业务逻辑。
 */
abstract class BaseVmBindFragment<VM : BaseViewModel, VB : ViewBinding> : BaseBindFragment<VB>() {


    /**
     * 当前 Fragment 持有的 ViewModel。
     */
    lateinit var viewModel: VM

    /**
     * Final so the ViewModel exists before initView. It runs each time the view is created; the
     * same store returns the existing instance, so it survives view recreation.
     */
    final override fun onBeforeViewCreated() {
        createViewModel()
        onViewModelCreated()
    }

    /** Sets [viewModel]; by default from [resolveViewModelClass] in [viewModelStoreOwner]'s store. */
    protected open fun createViewModel() {
        val vmClass = resolveViewModelClass()
        // 通过 Koin 根作用域的工厂创建 ViewModel
        val factory = KoinViewModelFactory(vmClass.kotlin, getKoin().getScope("_root_"), null, null)
        viewModel = ViewModelProvider(
            viewModelStoreOwner().viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )[vmClass]
    }

    /**
     * ViewModel 已创建完成，可在此进一步配置。
     */
    protected open fun onViewModelCreated() = Unit

    /**
     * 自定义 ViewModel 的解析方式，默认通过泛型反射获取。
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun resolveViewModelClass(): Class<VM> {
        val vmResolve = resolveGenericType(BaseViewModel::class.java)
        return vmResolve as Class<VM>
    }

    /**
     * 提供 ViewModel 所在的 ViewModelStoreOwner，默认是当前 Fragment。
     */
    open fun viewModelStoreOwner(): ViewModelStoreOwner = this

    /** The page's extra loading step, run again by a retry (widget/web retry shims). */
    open fun onExtraInit() = Unit
}
