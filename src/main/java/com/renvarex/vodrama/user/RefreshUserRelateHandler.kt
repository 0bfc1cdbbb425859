/*
 * Success callback that passes fetched relation data straight to the owner's update method.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.ui.model.UserRelateBean

class RefreshUserRelateHandler(private val owner: UserRelateManager) :
    Function1<UserRelateBean, Unit> {
    override fun invoke(data: UserRelateBean) {
        owner.update(data)
    }
}
