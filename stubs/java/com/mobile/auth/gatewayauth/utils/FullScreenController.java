// Stand-in for the one-tap carrier login SDK (not served): the utils logger its classes report caught exceptions to.
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public class FullScreenController {
    public static void logException(Throwable t) {
        Log.w("FullScreenController", "SDK exception", t);
    }
}
