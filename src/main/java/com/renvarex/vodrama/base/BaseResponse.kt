/*
 * Generic server reply: status fields plus a payload of type T that may arrive in results or data.
 */
package com.renvarex.vodrama.base

class BaseResponse<T>(
    var message: String? = null,
    var code: Int? = null,
    var state: String? = null,
    var success: Boolean = false,
    var results: T? = null,
    var data: T? = null,
) {
    override fun toString(): String {
        return "BaseResponse(message=$message, code=$code, state=$state, success=$success, results=$results, data=$data)"
    }
}
