/*
 * Parcels the phone number, extra code time and expected code length for the SMS code screen,
 * always in the order string, long, int.
 */
package ru.altavan.feature_auth.api

import android.os.Parcel
import android.os.Parcelable

data class SmsCodeArgument(
    val phone: String,
    val extraCodeTime: Long,
    val codeLength: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeLong(extraCodeTime)
        dest.writeInt(codeLength)
    }

    class SmsCodeArgumentCreator : Parcelable.Creator<SmsCodeArgument> {
        /**
         * The reads must mirror writeToParcel exactly, because swapping readLong and readInt would
         * misalign every later value. A null phone string fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SmsCodeArgument(
            phone = parcel.readString()!!,
            extraCodeTime = parcel.readLong(),
            codeLength = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<SmsCodeArgument?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsCodeArgument> = SmsCodeArgumentCreator()
    }
}
