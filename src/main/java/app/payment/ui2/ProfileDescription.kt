/*
 * Profile card data: title, subtitle, image by URL or resource, optional balance and right icon.
 * It implements Serializable, so it can be written with Java serialization.
 */
package app.payment.ui2

import java.io.Serializable
import java.math.BigDecimal

class ProfileDescription(
    val title: String,
    val subTitle: String,
    val imageUrl: String? = null,
    val imageUrlResId: Int = 0,
    val balance: BigDecimal? = null,
    val rightIconResId: Int,
    val showProfile: Boolean = false,
    val isLogoutSupport: Boolean = false
) : Serializable
