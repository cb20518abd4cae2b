package ru.altavan.feature_discount_promocodes.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.base_promocodes.api.BelvaNoView

/** What the discount promo-code details sheet shows, and from which product it was opened. */
@Parcelize
data class DiscountPromocodeArgument(
    val belvaNoView: BelvaNoView,
    val entryPoint: EntryPoint,
) : Parcelable {

    enum class EntryPoint { Default, Powerbanks, Transport }
}
