/*
 * Carries a list of map points through an Android Parcel: writeToParcel writes the point count and
 * then each point, and Creator reads the count and then that many points, so both sides must keep
 * this order.
 */
package ru.altavan.feature_main_screen.nearby_sheet.api.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_location.api.entity.MapCoordinates

data class VisiblePolygon(
    val polygonPoints: List<MapCoordinates> = emptyList()
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An empty list writes 0 here and reads back as an empty list.
        dest.writeInt(polygonPoints.size)

        polygonPoints.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VisiblePolygon> {
        override fun createFromParcel(parcel: Parcel): VisiblePolygon {
            val size = parcel.readInt()
            val polygonPoints = ArrayList<MapCoordinates?>(size)

            repeat(size) {
                polygonPoints.add(parcel.readParcelable<MapCoordinates>(VisiblePolygon::class.java.classLoader))
            }

            // Points are taken as read from the parcel, without null checks
            @Suppress("UNCHECKED_CAST")
            return VisiblePolygon(polygonPoints as List<MapCoordinates>)
        }

        override fun newArray(size: Int): Array<VisiblePolygon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisiblePolygon> = Creator()
    }

}
