/*
 * Groups a drama detail: the drama, its episode list, another drama list and like/favorite state.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class DramaDetailBean(
    var dramaObj: DramaBean? = null,     //短剧信息


    var seriesList: List<SeriesBean>? = null,     //短剧剧集信息

    var list: List<DramaBean>? = null,

    var favoriteBean: DramaLikeAndFavoriteBean = DramaLikeAndFavoriteBean()
): Serializable {


}
