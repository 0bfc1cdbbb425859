package com.renvarex.vodrama.ui.search

import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.util.GsonUtil
import com.renvarex.vodrama.util.MMKVUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The hot search list and the search bar's hint, kept on the device between starts.
 */
object SearchHotCache {
    private const val KEY = "search_hot_search_cache_v2"
    private const val VALID_MS = 60 * 60 * 1000L

    /** The last hot list saved; null until one is. */
    val hotState = MutableStateFlow(load())

    val mutableSearchHint = MutableStateFlow("搜索")
    val searchHint: Flow<String> = mutableSearchHint

    fun save(bean: DramaSearchHotBean) {
        MMKVUtil.put(KEY, GsonUtil.instance.gson.toJson(bean))
        hotState.value = bean
        updateSearchHint(bean.searchHint)
    }

    /** Null when nothing is kept or the kept text does not read. */
    fun load(): DramaSearchHotBean? {
        val json = MMKVUtil.getString(KEY)
        if (json.isEmpty()) return null
        return runCatching {
            GsonUtil.instance.gson.fromJson<DramaSearchHotBean>(json, DramaSearchHotBeanTypeToken().type)
        }.getOrNull()
    }

    /** A list updated within the last hour. */
    fun isCacheValid(updateTime: Long): Boolean = System.currentTimeMillis() - updateTime < VALID_MS

    /** A blank hint keeps the current one. */
    fun updateSearchHint(hint: String) {
        if (hint.isNotBlank()) mutableSearchHint.value = hint
    }
}
