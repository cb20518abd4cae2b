package ru.altavan.feature_pb_rent_start.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A power-bank station as the rent-start sheet shows it: its number, name and address, the rate
 * it rents on (id) with that rate's tariffs and hold sum, its model, and a warning when it cannot
 * rent now.
 */
@Parcelize
data class SollaTra(
    val number: String,
    val name: String,
    val address: String,
    val id: String,
    val tariffList: List<SollaTraTariff>,
    val holdSum: String,
    val modelId: String?,
    val warningStatus: WarningStatus? = null,
) : Parcelable {

    /**
     * One tariff of the rate: its period, its cost and the subscription discount in percent.
     */
    @Parcelize
    data class SollaTraTariff(
        val period: String,
        val cost: String,
        val discountPercent: Int?,
    ) : Parcelable

    /**
     * Why the station cannot rent now, with the text to show.
     */
    @Parcelize
    data class WarningStatus(
        val description: String,
        val type: WarningType,
    ) : Parcelable {
        enum class WarningType { Offline, NoPowerbanks }
    }
}
