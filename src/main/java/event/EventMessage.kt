package event

/**
 * An EventBus message: [code] says what happened (e.g. 200004 speed chosen, 100002 login), [data]
 * carries its value and [arg] a small extra number.
 */
class EventMessage(val code: Int, val data: Any? = null, val arg: Int = 0)
