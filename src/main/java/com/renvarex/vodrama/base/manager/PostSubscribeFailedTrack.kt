/*
 * Fills a tracking JSON object with the order id, failure reason and code of a failed
 * subscription.
 */
package com.renvarex.vodrama.base.manager

internal class PostSubscribeFailedTrack(
    private val termOrdId: String?,
    private val message: String?,
    private val code: String?
) : (org.json.JSONObject) -> Unit {
    override fun invoke(p1: org.json.JSONObject) {
        p1.put("order_id", termOrdId)
        p1.put("reason", message)
        p1.put("code", code)
    }
}
