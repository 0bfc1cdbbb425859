package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment

/**
 * A bottom tab of the main screen and its page, made on first use and kept with the tab.
 */
abstract class TabItem(create: () -> BaseVmBindFragment<*, *>) {
    private val page by lazy(create)

    fun getFragment(): BaseVmBindFragment<*, *> = page
}

/** 首页: the short video feed. */
class HomeTab : TabItem(::DramaFragment)

/** 剧场 (广场 in short video mode). */
class DramaTab : TabItem(::NewRecFragment)

/** 福利: the welfare H5 page; not in audit mode. */
class RewardsTab : TabItem(::RewardsFragment)

/** 我的. */
class MineTab : TabItem(::MineFragment)
