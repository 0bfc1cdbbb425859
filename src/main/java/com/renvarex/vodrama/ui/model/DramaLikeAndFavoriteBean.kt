/*
 * Holds a drama's like and favorite flags with their counts, defaulting to false and zero.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class DramaLikeAndFavoriteBean constructor(
    var like: Boolean = false,
    var likeCount: Int = 0,
    var favorite: Boolean = false,
    var favoriteCount: Int = 0,
) : Serializable
