/*
 * Predicate that keeps only history entries exactly equal to the given keyword, compared
 * case-sensitively.
 */
package com.renvarex.vodrama.ui.search

internal class SearchHistoryKeywordFilter(private val keyword: String) : (String) -> Boolean {
    override fun invoke(item: String): Boolean {
        return item == keyword
    }
}
