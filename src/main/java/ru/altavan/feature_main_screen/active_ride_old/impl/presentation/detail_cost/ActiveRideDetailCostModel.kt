/*
 * Carries ride cost details between Android components by writing them to a Parcel and reading
 * them back. writeToParcel writes every field in a fixed order, and ParcelCreator.createFromParcel
 * reads them back in that same order. Any field added, removed or reordered in one must be
 * mirrored in the other, or later reads shift and return the wrong values. The nullable strings
 * round-trip as null, while required strings are asserted non-null on read. tariffType travels as
 * its enum name, and dailyPelneVel is preceded by a presence flag.
 */
package ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel

data class ActiveRideDetailCostModel(
    val activationCost: String?,
    val priraLio: String?,
    val insuranceCost: String?,
    val tariffName: String,
    val tariffDescription: String,
    val tariffType: TariffModel.TariffType,
    val rentTime: String,
    val totalCost: String,
    val dailyPelneVel: Int?,
    val isAdditionalButtonVisibility: Boolean,
    val minutePassFree: Int,
    val cityId: String,
    val orderId: String,
    val vendorId: String,
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<ActiveRideDetailCostModel> {

        override fun createFromParcel(parcel: Parcel): ActiveRideDetailCostModel {
            // Reads must follow the write order exactly; each !! throws NullPointerException if a
            // required string comes back null.
            return ActiveRideDetailCostModel(
                activationCost = parcel.readString(),
                priraLio = parcel.readString(),
                insuranceCost = parcel.readString(),
                tariffName = parcel.readString()!!,
                tariffDescription = parcel.readString()!!,
                tariffType = TariffModel.TariffType.valueOf(parcel.readString()!!),
                rentTime = parcel.readString()!!,
                totalCost = parcel.readString()!!,
                dailyPelneVel = if (parcel.readInt() != 0) {
                    // Read only when the presence flag was non-zero, matching the optional second
                    // int written for dailyPelneVel.
                    parcel.readInt()
                } else {
                    null
                },
                isAdditionalButtonVisibility = parcel.readInt() != 0,
                minutePassFree = parcel.readInt(),
                cityId = parcel.readString()!!,
                orderId = parcel.readString()!!,
                vendorId = parcel.readString()!!
            )
        }

        /**
         * Returns size null slots, as the Creator contract for typed arrays expects.
         */
        override fun newArray(size: Int): Array<ActiveRideDetailCostModel?> = arrayOfNulls(size)
    }

    /**
     * Zero declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activationCost)
        dest.writeString(priraLio)
        dest.writeString(insuranceCost)
        dest.writeString(tariffName)
        dest.writeString(tariffDescription)
        // Written by name, so valueOf on read throws IllegalArgumentException when no TariffType
        // constant has that name.
        dest.writeString(tariffType.name)
        dest.writeString(rentTime)
        dest.writeString(totalCost)
        // Presence flag first, then the value only when it is set
        if (dailyPelneVel == null) {
            // Example: null writes only 0, one int, while 15 writes 1 and then 15, two ints.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dailyPelneVel)
        }
        // Encoded as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isAdditionalButtonVisibility) 1 else 0)
        dest.writeInt(minutePassFree)
        dest.writeString(cityId)
        dest.writeString(orderId)
        dest.writeString(vendorId)
    }

    companion object {
        /**
         * Exposed as a static Java field, which is where Android looks up a Parcelable's CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveRideDetailCostModel> = ParcelCreator()
    }
}
