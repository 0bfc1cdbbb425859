/*
 * Fills a tracking JSON object with the order id and the milliseconds elapsed since the manager's
 * startTimeMillis.
 */
package com.renvarex.vodrama.base.manager

internal class PostSubscribeSuccessTrack(
    private val manager: AliSubscribePayResultManager,
    private val termOrdId: String?
) : (org.json.JSONObject) -> Unit {
    override fun invoke(p1: org.json.JSONObject) {
        p1.put("order_id", termOrdId)
        p1.put("spend_time", System.currentTimeMillis() - manager.startTimeMillis)
    }
}
