package rewards

/** A reward task to report: its type and mark, and whether a report is in flight. */
class RewardTask(val taskType: Int, val markIdx: Int) {
    var submitted = false
}
