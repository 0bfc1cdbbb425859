/*
 * Collects event properties in one JSONObject, which AnalyticsTracker.trackWithBuilder reads
 * through build().
 */
package com.renvarex.vodrama.base.point

import org.json.JSONObject

/**
 * The properties of one analytics event, one setter per key.
 */
class TrackBuilder {
    /**
     * Each setter writes here directly, and a later put with the same key replaces the earlier
     * value.
     */
    private val params = JSONObject()

    /** A null value leaves the key out. */
    fun put(key: String, value: Any?) {
        params.put(key, value)
    }

    fun pageType(value: String?) = put("page_type", value)

    fun pageKey(value: String?) = put("page_key", value)

    fun fromPageType(value: String?) = put("from_page_type", value)

    fun fromPageKey(value: String?) = put("from_page_key", value)

    fun dramaId(value: String?) = put("drama_id", value)

    fun dramaName(value: String?) = put("drama_name", value)

    fun setContentId(value: String?) = put("content_id", value)

    fun setTitle(value: String?) = put("content_name", value)

    /**
     * Takes Any, so the episode number is sent as a number or as a string, whichever the caller
     * passes.
     */
    fun seriesNum(value: Any?) = put("episode_num", value)

    fun episodeId(value: String?) = put("episode_id", value)

    fun episodeTitle(value: String?) = put("episode_name", value)

    /**
     * Returns the same object and not a copy, so puts made after build still change it.
     */
    fun build(): JSONObject = params
}
