/*
 * Gson TypeToken subclass that keeps the generic ArrayList<String> type, which erasure would
 * otherwise lose.
 */
package com.renvarex.vodrama.ui.search

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class SearchHistoryStringListTypeToken : TypeToken<ArrayList<String>>()
