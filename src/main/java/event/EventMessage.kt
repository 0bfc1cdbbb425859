package event

/**
 * EventBus 消息：[code] 表示事件，[obj] 为携带的数据（也读作 [data]），[arg] 为附加参数；[type] 即 [code]。
 */
class EventMessage @JvmOverloads constructor(
    val code: Int,
    val obj: Any? = null,
    val arg: Int = 0,
) {
    val type: Int get() = code
    val data: Any? get() = obj
}
