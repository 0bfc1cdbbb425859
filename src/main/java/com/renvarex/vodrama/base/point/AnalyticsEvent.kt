package com.renvarex.vodrama.base.point

/** App events the screens take from AppManager's eventFlow. */
sealed class AnalyticsEvent {
    /** The boutique list should be fetched ahead of being shown. */
    object BoutiqueListPreload : AnalyticsEvent()
}
