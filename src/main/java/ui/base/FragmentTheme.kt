/*
 * Window look for one screen: bar colors, window background and status-icon mode, with white bars
 * by default.
 */
package ui.base

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.theme.ThemeDrawables

data class FragmentTheme(
    @ColorRes
    val statusBarColorResourceId: Int = android.R.color.white,
    @ColorRes
    val navigationBarColorResourceId: Int = android.R.color.white,
    @DrawableRes
    val windowBackgroundDrawableId: Int = ThemeDrawables.windowBackground,
    val isStatusBarIconsLight: Boolean = false,
)
