/*
 * Callback through which SpeedSettingDialog reports the chosen speed: 1, 1.5 or 2.
 */
package app.dialog;

public interface SpeedListener {
    void onSpeedChanged(float speed);
}
