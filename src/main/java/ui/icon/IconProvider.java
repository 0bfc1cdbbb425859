/*
 * Supplies normal and active drawable resources plus a text label.
 */
package ui.icon;

import androidx.annotation.DrawableRes;

public interface IconProvider {

    @DrawableRes
    int getIconResId();

    @DrawableRes
    int getActiveIconResId();

    String getLabel();
}
