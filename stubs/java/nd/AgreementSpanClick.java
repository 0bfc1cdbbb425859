// Stand-in for the native log library's timer task (not served, obfuscated name): each run reports the timer id to
// the native side. kind is 0 for a created timer, 1 for a rescheduled one.
package nd;

import com.evrilix.volcbaselog.VolcBaseLogBridge;

import java.util.TimerTask;

public class AgreementSpanClick extends TimerTask {
    private final int timerId;
    private final int kind;

    public AgreementSpanClick(int timerId, int kind) {
        this.timerId = timerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        VolcBaseLogBridge.log("timer " + timerId + " fired, kind " + kind);
        VolcBaseLogBridge.callback(timerId);
    }
}
