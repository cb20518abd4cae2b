/*
 * Holds cost values, mostly as strings, along with tariff, city, order and vendor fields, and
 * flattens them into a Parcel. A Parcel is read by position, so writeToParcel and createFromParcel
 * must list the fields in the same order. Any new field has to be added at the same place in both.
 */
package ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_tariffs.api.entity.TariffModel

class DetailCost(
    val activationCost: String? = null,
    val priraLio: String? = null,
    val insuranceCost: String? = null,
    val tariffName: String = "",
    val tariffType: TariffModel.TariffType = TariffModel.TariffType.PERMINUTE,
    val rentTime: String = "",
    val totalCost: String = "",
    val dailyPelneVel: Int? = null,
    val isAdditionalButtonVisibility: Boolean = false,
    val minutePassFree: Int? = null,
    val price: String? = "",
    val rateActivationCost: String? = "",
    val periodMinute: Int? = null,
    val cityId: String = "",
    val orderId: String = "",
    val vendorId: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activationCost)
        parcel.writeString(priraLio)
        parcel.writeString(insuranceCost)
        parcel.writeString(tariffName)
        // The enum is written as its name and read back with valueOf, which throws
        // IllegalArgumentException if no TariffType constant has that name.
        parcel.writeString(tariffType.name)
        parcel.writeString(rentTime)
        parcel.writeString(totalCost)
        // Each nullable Int is written as a flag followed by the value. Null becomes the single
        // int 0, and 5 becomes 1 then 5.
        when (dailyPelneVel) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(dailyPelneVel)
            }
        }
        // The Boolean is written as 1 or 0. On reading, any non-zero int counts as true.
        parcel.writeInt(if (isAdditionalButtonVisibility) 1 else 0)
        when (minutePassFree) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(minutePassFree)
            }
        }
        // These two nullable strings go through writeString, which accepts null, so they are read
        // back without !!.
        parcel.writeString(price)
        parcel.writeString(rateActivationCost)
        when (periodMinute) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(periodMinute)
            }
        }

        // These non-null strings are read back with !!, which holds because writeString never
        // received null for them.
        parcel.writeString(cityId)
        parcel.writeString(orderId)
        parcel.writeString(vendorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailCost> {

        override fun createFromParcel(parcel: Parcel): DetailCost {
            return DetailCost(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                TariffModel.TariffType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    // A flag of 0 means no value follows, so this branch must not read a second
                    // int. Otherwise every later field would shift by one.
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> false
                    else -> true
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DetailCost?> {
            return arrayOfNulls(size)
        }
    }
}
