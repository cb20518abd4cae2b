/*
 * Wraps an optional verification method for the phone-entry screen and parcels it behind a
 * presence flag, so both null and non-null values round-trip.
 */
package ru.altavan.feature_auth.api

import android.os.Parcel
import android.os.Parcelable
import auth5.VerificationMethod

data class EnterPhoneArgument(val authProvider: VerificationMethod? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A non-null value writes 1 and then the enum name, while null writes only 0. The reader
        // must check this flag before it reads a string.
        authProvider?.let { verificationMethod ->
            dest.writeInt(1)
            dest.writeString(verificationMethod.name)
        } ?: dest.writeInt(0)
    }

    class EnterPhoneArgumentCreator : Parcelable.Creator<EnterPhoneArgument> {
        override fun createFromParcel(parcel: Parcel) = EnterPhoneArgument(
            authProvider = if (parcel.readInt() != 0) VerificationMethod.valueOf(parcel.readString()!!) else null,
        )

        override fun newArray(size: Int): Array<EnterPhoneArgument?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterPhoneArgument> = EnterPhoneArgumentCreator()
    }
}
