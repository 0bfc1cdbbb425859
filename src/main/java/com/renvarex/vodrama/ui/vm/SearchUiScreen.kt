/*
 * Lists the search screen's states, which cannot hold at the same time: idle, suggestions,
 * searching, empty with hot dramas, results, and separate network and API error states.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.ui.model.DramaBean

/** 搜索页屏态。 */
sealed class SearchUiScreen {
    data object Initial : SearchUiScreen()

    data class Suggest(
        val terms: List<String>,
        val forKeyword: String = "",
    ) : SearchUiScreen()

    data object Searching : SearchUiScreen()

    data class EmptyWithHot(
        val hot: List<DramaBean>,
    ) : SearchUiScreen()

    data class Results(
        val list: List<DramaBean>,
    ) : SearchUiScreen()

    data object ErrorNet : SearchUiScreen()

    data object ErrorApi : SearchUiScreen()
}
