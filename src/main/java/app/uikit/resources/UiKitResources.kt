package app.uikit.resources

import app.resources.R

/**
 * Drawable ids of the UI kit that the screens name: the three life-hack icons.
 */
object UiKitResources {
    val lifeHackFirstIcon: Int get() = R.drawable.lifeHack1
    val lifeHackSecondIcon: Int get() = R.drawable.lifeHack2
    val lifeHackThirdIcon: Int get() = R.drawable.lifeHack3
}
