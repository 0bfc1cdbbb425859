package event

/** An app event posted on the EventBus: [code] says what happened (100002 = logged in), [data] goes with it. */
class EventMessage @JvmOverloads constructor(val code: Int, val data: Any? = null)
