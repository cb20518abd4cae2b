package icons

import ru.altavan.app.R

/** Drawable ids of the icons the battery and error views draw. */
object IconIds {
    val batteryFull: Int = R.drawable.batteryFull
    val batteryHigh: Int = R.drawable.batteryHigh
    val batteryMedium: Int = R.drawable.batteryMedium
    val batteryLow: Int = R.drawable.batteryLow
    val batteryLowIndicator: Int = R.drawable.batteryLowIndicator
    val errorIcon: Int = R.drawable.errorIcon
}
