package com.renvarex.vodrama.util

import com.google.gson.reflect.TypeToken

/**
 * 用于泛型反序列化的 Type Token
 *
 * 继承 TypeToken 以使用 Java 泛型类型擦除前的原始类型信息
 */
class FromJsonTypeToken : TypeToken<Any>()
