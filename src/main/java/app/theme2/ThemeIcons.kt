package app.theme2

import androidx.annotation.DrawableRes
import ui.R

/** Icons the screens take from the theme. */
object ThemeIcons {
    @DrawableRes
    val back: Int = R.drawable.ic_back
}
