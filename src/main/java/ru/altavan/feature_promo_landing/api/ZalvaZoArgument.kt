package ru.altavan.feature_promo_landing.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable wrapper around a single ZalvaZoDomain; equality and hash follow that domain
 * value alone.
 */
class ZalvaZoArgument(
    val zalvaZoDomain: ZalvaZoDomain
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalvaZoArgument) return false

        if (zalvaZoDomain != other.zalvaZoDomain) return false

        return true
    }

    override fun hashCode(): Int {
        return zalvaZoDomain.hashCode()
    }

    override fun toString(): String {
        return "ZalvaZoArgument(zalvaZoDomain=$zalvaZoDomain)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the domain fields inline with no header, so the bytes match exactly what
        // ZalvaZoDomain writes itself.
        zalvaZoDomain.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalvaZoArgument> = object : Parcelable.Creator<ZalvaZoArgument> {
            override fun createFromParcel(parcel: Parcel): ZalvaZoArgument {
                // Reads through the domain's own CREATOR so field order stays defined in one
                // place.
                val zalvaZoDomain = ZalvaZoDomain.CREATOR.createFromParcel(parcel)
                return ZalvaZoArgument(zalvaZoDomain)
            }

            override fun newArray(size: Int): Array<ZalvaZoArgument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
