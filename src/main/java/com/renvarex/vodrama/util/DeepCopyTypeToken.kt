package com.renvarex.vodrama.util

import com.google.gson.reflect.TypeToken

/**
 * 深拷贝类型令牌
 *
 * 继承 TypeToken 以捕获泛型类型信息，用于 Gson 序列化/反序列化时保留泛型定义
 */
class DeepCopyTypeToken : TypeToken<Any>()
