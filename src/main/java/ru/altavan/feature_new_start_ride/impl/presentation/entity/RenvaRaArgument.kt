/*
 * Moves insurance offer details between Android components by writing them into a Parcel and
 * rebuilding them in the same field order. writeToParcel and Creator.createFromParcel must change
 * together, since a reordered or added field shifts every later read.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand

data class RenvaRaArgument(
    val cost: String,
    val coverage: String,
    val halfCoverage: String,
    val insuranceBrand: InsuranceBrand,
    val kidLink: String,
    val subscriptionType: SubscriptionInsuranceType,
    val discount: String?,
    val isInsuranceEnabled: Boolean,
    val isFromInsuranceContainer: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cost)
        dest.writeString(coverage)
        dest.writeString(halfCoverage)
        // The brand is stored by enum constant name, so renaming a constant breaks valueOf when
        // reading.
        dest.writeString(insuranceBrand.name)
        dest.writeString(kidLink)
        dest.writeParcelable(subscriptionType, flags)
        // A null discount is kept as null and read back without the non-null assertion.
        dest.writeString(discount)
        // Booleans are stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isInsuranceEnabled) 1 else 0)
        dest.writeInt(if (isFromInsuranceContainer) 1 else 0)
    }

    class Creator : Parcelable.Creator<RenvaRaArgument> {
        override fun createFromParcel(parcel: Parcel): RenvaRaArgument {
            return RenvaRaArgument(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                InsuranceBrand.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readParcelable<SubscriptionInsuranceType>(RenvaRaArgument::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RenvaRaArgument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenvaRaArgument> = Creator()
    }
}
