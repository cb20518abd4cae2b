/*
 * Carries the rent end inputs as a Parcelable. writeToParcel writes the five fields in a fixed
 * order, and ArgumentsCreator reads them back in that same order.
 */
package ru.altavan.feature_rent_end.api

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_transport.api.entity.TransportType

data class RentEndArguments(
    val transportIdentifier: String,
    val transportType: TransportType,
    val rentEndType: RentEndType,
    val duration: String,
    val distance: String,
) : Parcelable {

    class ArgumentsCreator : Parcelable.Creator<RentEndArguments> {
        override fun createFromParcel(parcel: Parcel): RentEndArguments {
            // The reads must follow writeToParcel's order exactly. Each !! makes a missing value
            // throw NullPointerException instead of yielding null.
            return RentEndArguments(
                parcel.readString()!!,
                parcel.readParcelable(RentEndArguments::class.java.classLoader)!!,
                parcel.readParcelable(RentEndArguments::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RentEndArguments?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RentEndArguments> = ArgumentsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transportIdentifier)
        dest.writeParcelable(transportType, flags)
        dest.writeParcelable(rentEndType, flags)
        dest.writeString(duration)
        dest.writeString(distance)
    }
}
