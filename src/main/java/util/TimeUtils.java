/*
 * Gives the current wall-clock time in whole seconds since the epoch, cast to int.
 */
package util;

public class TimeUtils {
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
