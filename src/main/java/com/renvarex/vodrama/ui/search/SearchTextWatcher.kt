package com.renvarex.vodrama.ui.search

import android.text.Editable
import android.text.TextWatcher
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/** Typing shows the clear button and asks for suggestions; an emptied box goes back to history and hot list. */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        if (text.isEmpty()) fragment.binding.ivClearQuery.hide() else fragment.binding.ivClearQuery.show()
        fragment.viewModel.requestSuggestDebounced(text)
    }
}
