/*
 * Wires the app's dependencies with Koin. One shared ApiService comes from ApiManager, one
 * NetRepository wraps it, use cases are built fresh on each request, and view models follow the
 * Android ViewModel lifecycle. Each get() looks up the constructor's parameter type when the
 * object is created, so a missing definition fails only at that first creation.
 */
package com.renvarex.vodrama.di

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.domain.drama.usecase.DramaDetailUseCase
import com.renvarex.vodrama.domain.home.usecase.HomeUseCase
import com.renvarex.vodrama.domain.login.usecase.LoginUseCase
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.domain.recommend.usecase.RecommendUseCase
import com.renvarex.vodrama.domain.search.usecase.SearchUseCase
import com.renvarex.vodrama.domain.setting.usecase.LogoutUseCase
import com.renvarex.vodrama.domain.splash.usecase.SplashUseCase
import com.renvarex.vodrama.domain.user.usecase.UserFavoriteUseCase
import com.renvarex.vodrama.domain.web.usecase.WebUseCase
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.net.ApiService
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.ui.vm.RechargeDetailViewModel
import com.renvarex.vodrama.ui.vm.RecommendViewModel
import com.renvarex.vodrama.ui.vm.SearchViewModel
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.ui.vm.WebViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin runs each definition's lambda only when that type is first requested after this module is
 * loaded.
 */
val appModule = module {

    //SERVICE 管理
    single<ApiService> { ApiManager.retrofitService }

    //网络请求仓库
    single { NetRepository(get()) }

    //UseCase 用例
    factory { LoginUseCase(get()) }
    // With factory, every injection gets a new use case, so no use case instance is shared between
    // view models.
    factory { WebUseCase(get()) }
    factory { RechargeUseCase(get()) }
    // Built with no arguments, so it takes nothing from the graph.
    factory { HomeUseCase() }
    factory { SearchUseCase(get()) }
    factory { SplashUseCase(get()) }
    factory { DramaDetailUseCase() }
    factory { RecommendUseCase(get()) }
    factory { LogoutUseCase(get()) }
    factory { UserFavoriteUseCase(get()) }

    // viewModel instances live as long as their owner's ViewModelStore and survive configuration
    // changes.
    viewModel { BaseViewModel() }
    viewModel { SplashViewModel(get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { WebViewModel(get()) }
    viewModel { RechargeDetailViewModel(get()) }
    viewModel { VipRechargeViewModel(get()) }
    viewModel { DramaDetailViewModel(get()) }
    viewModel { RecommendViewModel(get()) }
    viewModel { SearchViewModel(get()) }
    // Like BaseViewModel, built with no dependency.
    viewModel { MessageCenterViewModel() }
    viewModel { SettingViewModel(get()) }
    viewModel { UserViewModel(get()) }
}
