/*
 * Mutable record of campaign and match details for opening a drama, with every field defaulted.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * Serializable, so it can pass through Java serialization; trackId is the only non-null String
 * field.
 */
data class OpenDramaBean(var campaignName: String? = null,
                         var duanju_id: String? = null ,
                         var hintTimeMs: Long = 0,
                         var matchStrategy: String? = null,
                         var matched: Boolean = false,
                         var promotion_name: String? = null,
                         var channelNum: String? = null,
                         var trackId: String =""
): Serializable
