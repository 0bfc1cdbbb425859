/*
 * Compile-time build constants: application id, build type, and a disabled debug flag.
 */
package app.api;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.onlinenovel.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
