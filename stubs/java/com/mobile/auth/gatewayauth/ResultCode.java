// Stand-in for the one-tap carrier login SDK (not served): the answer codes its TokenRet carries.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR_ENV_CHECK_FAIL = "600024";

    private ResultCode() {
    }
}
