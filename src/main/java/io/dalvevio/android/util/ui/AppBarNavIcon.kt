/*
 * Enumerates navigation icons for an app bar, each constant carrying a drawable resource ID; the
 * @DrawableRes annotation lets lint check that only drawable IDs are passed.
 */
package io.dalvevio.android.util.ui

import androidx.annotation.DrawableRes
import io.dalvevio.android.R

enum class AppBarNavIcon (
    @DrawableRes val drawableRes: Int
) {
    BACK_ARROW_BLACK(
        drawableRes = R.drawable.ic_arrow_back_black
    ),
    BACK_ARROW_GREEN(
        drawableRes = R.drawable.ic_arrow_back_green
    ),
    BACK_ARROW_WHITE(
        drawableRes = R.drawable.ic_arrow_back_white
    ),
    CLOSE_BLACK(
        drawableRes = R.drawable.ic_close_black
    );
}
