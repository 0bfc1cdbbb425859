package com.renvarex.vodrama.ui.view.main

/**
 * The main screen's tab list, one per process; MainActivity fills it (audit mode leaves out Rewards).
 */
class TabManager {
    val tabs = ArrayList<TabItem>()

    companion object {
        val instance: TabManager by lazy { TabManager() }
    }
}
