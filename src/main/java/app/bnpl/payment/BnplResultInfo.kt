/*
 * Groups a nullable image URL, second URL, payment list and TariffHeader.
 */
package app.bnpl.payment

import app.tariff.TariffHeader

data class BnplResultInfo(
    val imageUrl: String?,
    val bnplUrlLk: String?,
    val payments: List<Payment>?,
    val screenParams: TariffHeader?,
)
