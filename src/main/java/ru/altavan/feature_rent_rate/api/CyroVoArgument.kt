/*
 * Bundles an order id, a transport type and number, duration, distance and the optional problem
 * list into one Parcelable. Fields are written in a fixed order that the creator reads back in the
 * same order.
 */
package ru.altavan.feature_rent_rate.api

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_transport.api.entity.TransportType

data class CyroVoArgument(
    val orderId: String,
    val transportType: TransportType,
    val transportNumber: String?,
    val duration: String,
    val distance: String,
    val avaliableUserProblemsDomain: AvaliableUserProblemsDomain?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(orderId)
            // The transport type goes through writeParcelable, which records its class, so the
            // reader must supply a class loader to rebuild it.
            writeParcelable(transportType, flags)
            writeString(transportNumber)
            writeString(duration)
            writeString(distance)
            // Only the flag is written for a missing list. Otherwise the nested object follows
            // inline and writes its own presence flag as well.
            if (avaliableUserProblemsDomain == null) writeInt(0)
            else {
                writeInt(1)
                avaliableUserProblemsDomain.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CyroVoArgument> =
            object : Parcelable.Creator<CyroVoArgument> {
                override fun createFromParcel(source: Parcel): CyroVoArgument {
                    return source.run {
                        // Non-null fields are read with !!, so a parcel with a different layout
                        // throws here instead of producing nulls.
                        CyroVoArgument(
                            readString()!!,
                            readParcelable<TransportType>(CyroVoArgument::class.java.classLoader)!!,
                            readString(),
                            readString()!!,
                            readString()!!,
                            when(readInt()) {
                                // Flag 0 means no problem list. Any other value passes the
                                // remaining data to the nested creator, which starts by reading
                                // its own flag.
                                0 -> null
                                else -> AvaliableUserProblemsDomain.CREATOR.createFromParcel(source)
                            }
                        )
                    }
                }

                override fun newArray(size: Int): Array<CyroVoArgument?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
