/*
 * Packs the arguments for starting a ride into an Android Parcel and rebuilds them from it. Fields
 * are written in declaration order, and CREATOR reads them back in exactly that order, so adding,
 * removing or moving a field means changing both methods together. Booleans travel as Ints, the
 * start type by its name, and nested objects as Parcelables.
 */
package ru.altavan.feature_new_start_ride.api.entity

import android.os.Parcel
import android.os.Parcelable

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_location.api.entity.MapCoordinates

data class ActivationArgument(
    val transportId: String,
    val startType: StartType,
    val type: TransportType,
    val isFromQr: Boolean,
    val tariffId: String,
    val startTime: Long?,
    val location: MapCoordinates,
    val isInsuranceEnabled: Boolean,
    val referralCode: String,
    val promoCode: String,
    val isWelviRexTurnedOn: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transportId)
        // Written by name, so valueOf on the reading side throws if the name matches no StartType
        // constant.
        parcel.writeString(startType.name)
        parcel.writeParcelable(type, flags)
        parcel.writeInt(if (isFromQr) 1 else 0)
        parcel.writeString(tariffId)
        // A marker Int comes before the nullable start time: null writes only 0, while 5000 writes
        // 1 and then 5000.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeParcelable(location, flags)
        parcel.writeInt(if (isInsuranceEnabled) 1 else 0)
        parcel.writeString(referralCode)
        parcel.writeString(promoCode)
        parcel.writeInt(if (isWelviRexTurnedOn) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActivationArgument> =
            object : Parcelable.Creator<ActivationArgument> {

                override fun createFromParcel(parcel: Parcel): ActivationArgument {
                    return ActivationArgument(
                        parcel.readString()!!,
                        StartType.valueOf(parcel.readString()!!),
                        parcel.readParcelable(ActivationArgument::class.java.classLoader)!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        if (0 == parcel.readInt()) null else parcel.readLong(),
                        parcel.readParcelable(ActivationArgument::class.java.classLoader)!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ActivationArgument?> = arrayOfNulls(size)
            }
    }
}
