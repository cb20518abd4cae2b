package app.feedback

import app.resources.R

/** Styles of the rent-rate sheets: the rating sheet's theme and the comment sheet's theme. */
object CyroVoStyles {
    val theme: Int = R.style.BottomSheetTheme
    val SheetTheme: Int = R.style.BottomSheetTheme
}
