/*
 * Gson TypeToken subclass capturing UserInfoBean as a type for deserialization.
 */
package com.renvarex.vodrama.user

import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.ui.model.UserInfoBean

class UserInfoTypeToken : TypeToken<UserInfoBean>()
