/*
 * Lists the two screens where drama content can be shown.
 */
package com.renvarex.vodrama.app;

public enum DramaLayerType
{
    DETAIL,             //剧集的详情页
    RECOMMEND           //播放页的推荐层
}
