/*
 * Android Parcelable enum of transport kinds: it writes itself as its constant name, and the
 * nested Creator, exposed as CREATOR, reads that name back.
 */
package ru.altavan.base_transport.api.entity

import android.os.Parcel
import android.os.Parcelable

enum class TransportType: Parcelable {
  Bike, Scooter, EBike, NA;

  class Creator: Parcelable.Creator<TransportType> {

    /**
     * A null string fails the !! check, and a name matching no constant makes valueOf throw
     * IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
    override fun newArray(size: Int): Array<TransportType?> = arrayOfNulls(size)

  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TransportType> = Creator()
  }

}
