/*
 * Describes a payment tool for display; only the title and drawable resource are required.
 */
package app.resources2

import androidx.annotation.DrawableRes

class PaymentToolInfo(
    val textTitle: String,
    val textSubTitle: String? = null,
    val textBalance: String? = null,
    val imageUrl: String? = null,
    @DrawableRes val imageResId: Int,
    val isSbpToken: Boolean = false,
    val useLeftImageBorder: Boolean = false
)
