/*
 * Passes a list of image URLs, the index to start at and an optional description through a Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order (list, int, nullable
 * string), because a Parcel is read by position.
 */
package ru.altavan.feature_image_gallery.api

import android.os.Parcel
import android.os.Parcelable

data class ImageGalleryArgument(
    val imgUrls: List<String>,
    val currentIndex: Int,
    val description: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(imgUrls)
        parcel.writeInt(currentIndex)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageGalleryArgument> {

        override fun createFromParcel(parcel: Parcel): ImageGalleryArgument {
            // imgUrls is non-null when written, so the list read back here is not null for parcels
            // produced by writeToParcel, and the !! holds.
            return ImageGalleryArgument(
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageGalleryArgument?> {
            return arrayOfNulls(size)
        }
    }
}
