/*
 * Carries a rate id, a transport id and the current LorroDorMyView package as a Parcelable,
 * nesting the package inside the same parcel.
 */
package ru.altavan.feature_main_screen.tariff_package.api.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_tariffs.api.entity.LorroDorMyView

data class LorroDorDetailsArgument(
    val rateId: String,
    val transportId: String,
    val currentPackage: LorroDorMyView,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<LorroDorMyView>(LorroDorDetailsArgument::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rateId)
        parcel.writeString(transportId)
        // writeParcelable records the class name before the data, which lets readParcelable above
        // find the matching creator.
        parcel.writeParcelable(currentPackage, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LorroDorDetailsArgument> {
        override fun createFromParcel(parcel: Parcel): LorroDorDetailsArgument {
            return LorroDorDetailsArgument(parcel)
        }

        override fun newArray(size: Int): Array<LorroDorDetailsArgument?> {
            return arrayOfNulls(size)
        }
    }
}
