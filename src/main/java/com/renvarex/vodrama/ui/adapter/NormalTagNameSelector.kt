/*
 * Function object that returns a TagNameBean's tagName for callers expecting (TagNameBean) ->
 * String.
 */
package com.renvarex.vodrama.ui.adapter

import com.renvarex.vodrama.ui.model.TagNameBean

internal object NormalTagNameSelector : (TagNameBean) -> String {
    override fun invoke(tag: TagNameBean) = tag.tagName
}
