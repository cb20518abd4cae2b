/*
 * Sends an id with a latitude and longitude between Android components as a Parcelable.
 * writeToParcel writes id, lat and lng in that order, and Creator.createFromParcel reads them back
 * in that same order.
 */
package ru.altavan.feature_main_screen.pb_promo.api.entity

import android.os.Parcel
import android.os.Parcelable

data class SollaTraArgument(
    val id: String,
    val lat: Double,
    val lng: Double,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeDouble(lat)
            writeDouble(lng)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SollaTraArgument> {

        override fun createFromParcel(parcel: Parcel): SollaTraArgument {
            // The reads are positional arguments, so their order must match the writes. The !!
            // never fails for an object written by writeToParcel, because id is non-null.
            return SollaTraArgument(parcel.readString()!!, parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SollaTraArgument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SollaTraArgument> = Creator()
    }
}
