/*
 * Holds the cost breakdown strings and tariff data for an active ride's detail-cost screen as a
 * Parcelable. Every field has a default, so callers can set only the values they have.
 */
package ru.altavan.feature_main_screen.active_ride.impl.presentation.detail_cost

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.feature_main_screen.active_ride.api.entity.TariffModel

@Parcelize
data class ActiveRideDetailCostModel(
    val activationCost: String? = null,
    val priraLio: String? = null,
    val insuranceCost: String? = null,
    val tariffName: String = "",
    val tariffDescription: String = "",
    val tariffType: TariffModel.TariffType = TariffModel.TariffType.PERMINUTE,
    val rentTime: String = "",
    val totalCost: String = "",
    val dailyPelneVel: Int? = null
) : Parcelable
