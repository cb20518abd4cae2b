/*
 * Parcelable wrapper around a single optional promo string, compared and hashed by that string
 * alone.
 */
package ru.altavan.feature_promocode.api

import android.os.Parcel
import android.os.Parcelable

class PromoArgument(
    val promo: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoArgument) return false

        if (promo != other.promo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null promo hashes to 0, which fits equals treating two null promos as equal.
        return promo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PromoArgument(promo=$promo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString gives it back as null, so a missing promo
        // survives the parcel round trip.
        dest.writeString(promo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoArgument> = object : Parcelable.Creator<PromoArgument> {
            override fun createFromParcel(parcel: Parcel): PromoArgument {
                val promo = parcel.readString()
                return PromoArgument(promo)
            }

            override fun newArray(size: Int): Array<PromoArgument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
