/*
 * Holds one line of a payment breakdown: a string resource title, its value, flags that mark what
 * kind of line it is, and an optional drawable.
 */
package rent.feedback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PaymentItem(
    @StringRes val titleId: Int,
    val value: String,
    val isTotal: Boolean = false,
    val isInsurance: Boolean = false,
    val isRide: Boolean = false,
    val titlePlaceholder: String = "",
    val isPluralsForm: Boolean = false,
    val isBonusPay: Boolean = false,
    val isCardPay: Boolean = false,
    @DrawableRes val imageId: Int = 0,
)
