package app.startride

import startride.R

/**
 * The start-ride flow's sheet style, shared by the start-ride and activation sheets.
 */
object StartRideStyles {
    val bottomSheetStyle: Int = R.style.BottomSheetTheme
}
