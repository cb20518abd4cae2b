/*
 * Holds display data for a tariff header: a required type and title plus optional subtitle, info,
 * amounts and counts.
 */
package app.tariff

import java.math.BigDecimal
import payment.scoring.TariffType2

class TariffHeader(
    val tariffType: TariffType2,
    val title: String,
    val subtitle: String?,
    val titleAmount: BigDecimal?,
    val titleCount: Int?,
    val info: String?,
    val titlePartNext: String?,
    val titlePartNextAmount: BigDecimal?,
    val titlePartNextCount: Int?,
)
