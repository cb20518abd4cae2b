/*
 * Carries a payment provider, bank redirect URL and auth flag across a Parcel. writeToParcel and
 * the nested creator must keep the same field order, and CREATOR is the static field Android looks
 * up to rebuild the object.
 */
package ru.altavan.feature_acquiring_bank_processing.api

import android.os.Parcel
import android.os.Parcelable
import app.acquiring2.PaymentProvider

data class SelvaRoProcessingArgument(
    val selvaRoType: PaymentProvider,
    val bankRedirectUrl: String,
    val isFromAuth: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The provider is stored by enum name, so valueOf on read throws if the constant is
        // renamed.
        dest.writeString(selvaRoType.name)
        dest.writeString(bankRedirectUrl)
        // Written as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isFromAuth) 1 else 0)
    }

    class SelvaRoProcessingArgumentCreator : Parcelable.Creator<SelvaRoProcessingArgument> {
        override fun createFromParcel(parcel: Parcel) = SelvaRoProcessingArgument(
            selvaRoType = PaymentProvider.valueOf(parcel.readString()!!),
            bankRedirectUrl = parcel.readString()!!,
            isFromAuth = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<SelvaRoProcessingArgument?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelvaRoProcessingArgument> = SelvaRoProcessingArgumentCreator()
    }
}
