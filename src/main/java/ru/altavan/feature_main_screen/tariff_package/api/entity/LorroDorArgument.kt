/*
 * Bundles rate, transport, vendor, order and city ids with a cache flag and an entry point into a
 * Parcelable. Fields are written and read in one fixed order, with the flag stored as an int and
 * the entry point stored as its name.
 */
package ru.altavan.feature_main_screen.tariff_package.api.entity

import android.os.Parcel
import android.os.Parcelable

data class LorroDorArgument(
    val rateId: String,
    val transportId: String,
    val vendorId: String,
    val isCacheEnabled: Boolean,
    val orderId: String?,
    val entryPoint: LorroDorEntryPoint,
    val cityId: String
) : Parcelable {

    /**
     * Every string except orderId is asserted non-null on read; entryPoint is rebuilt with
     * valueOf, which throws if the stored name is not a current constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        LorroDorEntryPoint.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(rateId)
        writeString(transportId)
        writeString(vendorId)
        writeInt(if (isCacheEnabled) 1 else 0)
        writeString(orderId)
        writeString(entryPoint.name)
        writeString(cityId)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object itself is named CREATOR, so it becomes the static field that the
     * framework looks for.
     */
    companion object CREATOR : Parcelable.Creator<LorroDorArgument> {
        override fun createFromParcel(parcel: Parcel): LorroDorArgument =
            LorroDorArgument(parcel)

        override fun newArray(size: Int): Array<LorroDorArgument?> = arrayOfNulls(size)
    }
}
