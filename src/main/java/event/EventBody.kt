package event

/**
 * What EventBus 100003 carries from the signing page: the order id and its signing answer.
 */
class EventBody(val termOrderId: String, val data: Any?)
