/*
 * Lists the three order kinds and makes them Parcelable by writing each constant's name, which
 * CREATOR turns back into the constant through valueOf.
 */
package ru.altavan.feature_order_history.impl.domain.entity

import android.os.Parcel
import android.os.Parcelable

enum class OrderType : Parcelable {

    Scooter,

    Bike,

    Powerbank;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderType> {
            override fun createFromParcel(parcel: Parcel): OrderType {
                // Expects the name written by writeToParcel: a null string fails the !! check, and
                // a name matching no constant makes valueOf throw.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OrderType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
