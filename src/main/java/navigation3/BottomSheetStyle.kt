package navigation3

import ru.altavan.app.R

/** The theme the power-bank sheets are styled with. */
object BottomSheetStyle {
    val STYLE: Int = R.style.bottomSheetStyle
}
