package task

/** What finishes a reward task the welfare page sent the user to do. */
interface TaskEvent

/** Done as soon as the user arrives where the task sent them. */
class SimpleTaskEvent : TaskEvent

/** Done after [seconds] seconds of the counted activity. */
class TimedTaskEvent(val seconds: Int) : TaskEvent
