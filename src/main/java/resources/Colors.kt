/*
 * Each getter returns the matching R.color id for the debts sheet, and callers resolve the id to
 * an actual colour themselves.
 */
package resources

import ru.altavan.app.R

/**
 * Colour resources of the active-ride debts sheet.
 */
object Colors {
    val sheetBackground: Int get() = R.color.sheetBackground
    val contentBackground: Int get() = R.color.contentBackground
    val speedDownBackground: Int get() = R.color.speedDownBackground
    val errorText: Int get() = R.color.errorText
    val titleText: Int get() = R.color.titleText
    val twoInOneLockBackground: Int get() = R.color.twoInOneLockBackground
}
