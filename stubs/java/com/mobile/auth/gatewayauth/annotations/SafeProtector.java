// Stand-in for the one-tap carrier login SDK (not served): marker annotation of its protected classes.
package com.mobile.auth.gatewayauth.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SafeProtector {
}
