// Stand-in for the one-tap carrier login SDK (not served): its exception sink, which logs the throwable.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionProcessor {
    public static void processException(Throwable t) {
        Log.e("ExceptionProcessor", "SDK exception", t);
    }
}
