package ru.altavan.feature_pb_rent_start.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A power bank station as the rent-start screen shows it: its number, name and address, the rate
 * (id, tariffs, hold sum taken before the rent), its model and any warning that stops a rent.
 */
@Parcelize
data class SollaTra(
    val id: String,
    val number: String,
    val name: String,
    val address: String,
    val tariffList: List<SollaTraTariff>,
    val holdSum: String,
    val modelId: String?,
    val warningStatus: WarningStatus?,
) : Parcelable {

    @Parcelize
    data class SollaTraTariff(
        val period: String,
        val cost: String,
        val discountPercent: Int?,
    ) : Parcelable

    @Parcelize
    data class WarningStatus(
        val description: String,
        val type: WarningType,
    ) : Parcelable {
        enum class WarningType {
            Offline, NoPowerbanks
        }
    }
}
