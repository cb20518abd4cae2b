package app.theme

import androidx.annotation.DrawableRes
import ui.R

/** Drawables the fragment themes take from the theme. */
object ThemeDrawables {
    @DrawableRes
    val windowBackground: Int = R.drawable.window_background
}
