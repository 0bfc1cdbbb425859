// Stand-in for the Alipay payment SDK (billing, kept off the class path): nothing is paid here; every payment answers "6001" (not paid, user left) unless a test sets the next answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer of the next payment, set by a test; null: the payment is not made. */
    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call answers [resultStatus] (e.g. "9000", paid) once; later ones are unpaid again. */
    public static void answerNextPayment(String resultStatus) {
        nextStatus = resultStatus;
    }

    /**
     * Answers the order string [orderInfo] as the SDK's result map (resultStatus, memo, result): "4000" for an
     * empty order, else "6001" unless a test set the answer, which then carries the order string back as result.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (orderInfo == null || orderInfo.isEmpty()) {
            answer.put("resultStatus", "4000");
            answer.put("memo", "订单信息为空");
            answer.put("result", "");
            return answer;
        }
        String status = nextStatus;
        nextStatus = null;
        if (status == null) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "用户中途取消");
            answer.put("result", "");
        } else {
            answer.put("resultStatus", status);
            answer.put("memo", "");
            answer.put("result", orderInfo);
        }
        return answer;
    }
}
