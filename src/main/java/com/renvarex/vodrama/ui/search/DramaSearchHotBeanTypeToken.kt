/*
 * Captures DramaSearchHotBean as a Gson TypeToken subclass so Gson can read its type at runtime.
 */
package com.renvarex.vodrama.ui.search

import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.ui.model.DramaSearchHotBean

class DramaSearchHotBeanTypeToken : TypeToken<DramaSearchHotBean>()
