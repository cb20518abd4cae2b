/*
 * Carries the settings for starting a ride between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order (two strings, two booleans, a string, then
 * three booleans), and CREATOR rebuilds the object by reading them back in that same order, so
 * both sides must change together.
 */
package ru.altavan.feature_new_start_ride.api.entity

import android.os.Parcel
import android.os.Parcelable

data class StartRideArgument(
    val rateId: String,
    val transportId: String,
    val isSolteTiaBought: Boolean = false,
    val isFromQr: Boolean = false,
    val referralCode: String = "",
    val isBooked: Boolean = false,
    val isPromotionWasShown: Boolean = false,
    val isLorroDorPurchaseAvailable: Boolean = true
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StartRideArgument> {
        override fun createFromParcel(parcel: Parcel): StartRideArgument {
            // Reads must follow the exact write order, because a swapped pair would give one field
            // another's value without any error.
            return StartRideArgument(
                rateId = parcel.readString()!!,
                transportId = parcel.readString()!!,
                isSolteTiaBought = parcel.readInt() != 0,
                isFromQr = parcel.readInt() != 0,
                referralCode = parcel.readString()!!,
                isBooked = parcel.readInt() != 0,
                isPromotionWasShown = parcel.readInt() != 0,
                isLorroDorPurchaseAvailable = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<StartRideArgument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Each boolean is written as an int, 1 for true and 0 for false, and createFromParcel treats
     * any non-zero value as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rateId)
        dest.writeString(transportId)
        dest.writeInt(if (isSolteTiaBought) 1 else 0)
        dest.writeInt(if (isFromQr) 1 else 0)
        dest.writeString(referralCode)
        dest.writeInt(if (isBooked) 1 else 0)
        dest.writeInt(if (isPromotionWasShown) 1 else 0)
        dest.writeInt(if (isLorroDorPurchaseAvailable) 1 else 0)
    }
}
