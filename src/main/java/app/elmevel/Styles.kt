package app.elmevel

import ru.altavan.app.R

/** The theme of the nearest-station sheet. */
object Styles {
    val pbSheetTheme: Int = R.style.bottomSheetTheme
}
