/*
 * Holds one tariff option as a Parcelable value with its rate id, name, price text, optional type,
 * the two nested views, costs and rate items; the click callback is the only field left out of the
 * parcel.
 */
package ru.altavan.feature_main_screen.active_ride_old.api.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_ordering.api.entity.RatesResponse

@Parcelize
data class TariffModel(
    val rateId: String?,
    val name: String,
    val priceInfo: String,
    val tariffType: TariffType?,
    val isTextBlack: Boolean = false,
    val vehicleSolteTiaView: VehicleSolteTiaView?,
    val customerSolteTiaView: CustomerSolteTiaView?,
    val isMtsSubscriptionEnabled: Boolean = false,
    val insuranceCost: ValueMoney?,
    val activationCostResponse: ValueMoney?,
    val items: List<RatesResponse.ItemResponse>?
) : Parcelable {

    /**
     * Not restored after unparcelling, so it comes back null and must be set again; being outside
     * the constructor, it is also skipped by equals, hashCode and copy.
     */
    @IgnoredOnParcel
    var onClick: ((TariffModel) -> Unit)? = null

    @Parcelize
    data class VehicleSolteTiaView(
        val text: String,
        val priceFormatted: String,
        val cityId: String,
        val pelneVel: String
    ) : Parcelable

    /**
     * A tariff may have no type, since the model's field is nullable.
     */
    enum class TariffType{
        SUBSCRIPTION, PERMINUTE, FIXED, DAILY_PASS, FIXED_HOURLY, TARIFF_PACKAGE
    }

    @Parcelize
    data class CustomerSolteTiaView(
        val pelneVel: String
    ) : Parcelable
}
