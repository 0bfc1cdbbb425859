package history

import com.renvarex.vodrama.ui.search.SearchHistoryStringListTypeToken
import com.renvarex.vodrama.util.GsonUtil
import com.renvarex.vodrama.util.MMKVUtil

/** The search words kept on the device, newest first (SearchFragment writes them). */
object SearchHistoryStore {
    /** None when nothing is kept or the kept text does not read. */
    fun keywords(): List<String> {
        val json = MMKVUtil.getString("search_history_keywords_v1")
        if (json.isEmpty()) return emptyList()
        return runCatching {
            GsonUtil.instance.gson.fromJson<ArrayList<String>>(json, SearchHistoryStringListTypeToken().type)
        }.getOrNull().orEmpty()
    }
}
