package ru.altavan.fenridex.api

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain

/**
 * Parcelable wrapper carrying one SolmeNoDomain; it is written with writeParcelable and must
 * be restored with the matching read.
 */
data class SolmeNoArgument(
    val solmeNoDomain: SolmeNoDomain
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(solmeNoDomain, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SolmeNoArgument> {

        /**
         * The class loader is needed to resolve the SolmeNoDomain class; the !! assumes
         * writeToParcel never wrote null.
         */
        override fun createFromParcel(parcel: Parcel): SolmeNoArgument {
            return SolmeNoArgument(
                parcel.readParcelable<SolmeNoDomain>(SolmeNoArgument::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SolmeNoArgument?> {
            return arrayOfNulls(size)
        }
    }
}
