/*
 * Bundles a transport identifier, its type and the rent end type into a Parcelable; writeToParcel
 * and Creator must keep the same field order.
 */
package ru.altavan.feature_rent_end.impl.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.RentEndType

data class RentEndArguments(
	val transportIdentifier: String,
	val transportType: TransportType,
	val rentEndType: RentEndType,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(transportIdentifier)
		// The enum is written by name and rebuilt with valueOf, which throws if no constant has
		// that name.
		parcel.writeString(transportType.name)
		parcel.writeParcelable(rentEndType, flags)
	}

	class Creator : Parcelable.Creator<RentEndArguments> {
		/**
		 * Fields are read back in write order; a null value fails its non-null assertion.
		 */
		override fun createFromParcel(parcel: Parcel) = RentEndArguments(
			transportIdentifier = parcel.readString()!!,
			transportType = TransportType.valueOf(parcel.readString()!!),
			rentEndType = parcel.readParcelable(RentEndArguments::class.java.classLoader)!!,
		)

		override fun newArray(size: Int): Array<RentEndArguments?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RentEndArguments> = Creator()
	}
}
