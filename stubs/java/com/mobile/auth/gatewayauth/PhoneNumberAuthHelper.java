// Stand-in for the one-tap carrier login SDK (not served): no carrier answers here, so one-tap is unavailable unless a test hands out a number.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    /** The number the "carrier" vouches for; null: no carrier network, one-tap unavailable. */
    private static volatile String carrierPhone;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** Test hook: token requests succeed for [phone] from now on (null: unavailable again). */
    public static void setCarrierPhone(String phone) {
        carrierPhone = phone;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: a token the backend can resolve to the number, or a failure. */
    public void getLoginToken(Context context, int timeoutMs) {
        String phone = carrierPhone;
        main.post(() -> {
            TokenResultListener l = listener;
            if (l == null) return;
            if (phone == null) {
                l.onTokenFailed(new TokenRet(ResultCode.CODE_ERROR_ENV_CHECK_FAIL, "no carrier network", null).toJsonString());
            } else {
                l.onTokenSuccess(new TokenRet(ResultCode.CODE_SUCCESS, "ok", "onetap." + phone).toJsonString());
            }
        });
    }

    public void quitLoginPage() {
        main.removeCallbacksAndMessages(null);
    }
}
