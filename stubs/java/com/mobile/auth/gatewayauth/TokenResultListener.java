// Stand-in for the one-tap carrier login SDK (not served): the receiver of its token answers (a TokenRet as JSON).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
