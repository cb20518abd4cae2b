package resources

import ru.altavan.app.R

/**
 * String resources of the active-ride debts sheet.
 */
object Strings {
    val debtTitle: Int get() = R.string.debtTitle
    val debtDescription: Int get() = R.string.debtDescription
    val scooterSpeedDown: Int get() = R.string.scooterSpeedDown
    val eBikeSpeedDown: Int get() = R.string.eBikeSpeedDown
    val emptyCardTitle: Int get() = R.string.emptyCardTitle
    val replenish: Int get() = R.string.replenish
    val retry: Int get() = R.string.retry
}
