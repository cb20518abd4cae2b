package app.ui.codefield

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One life-hack row of LifeHacks: its icon drawable and its text string.
 */
data class LifeHack(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
)
