/*
 * Holds one promo entry as a Parcelable value object: a type tag, a promo code, and optional
 * image, title, value and description texts. Equality, hashing, toString and the parcel format all
 * cover the same seven fields, including the private type. The CREATOR rebuilds an instance by
 * reading the strings back in the exact order writeToParcel writes them.
 */
package ru.altavan.feature_promo_landing.api

import android.os.Parcel
import android.os.Parcelable

class ZalvaZoDomain(
    private val type: String,
    val imageUrl: String?,
    val title: String?,
    val promoValue: String?,
    val promoDesc: String?,
    val promoCode: String,
    val description: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalvaZoDomain) return false

        if (type != other.type) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (promoValue != other.promoValue) return false
        if (promoDesc != other.promoDesc) return false
        if (promoCode != other.promoCode) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every field in declaration order with the usual 31 multiplier, and a null optional
        // field contributes 0, so instances that are equal under equals always get the same hash.
        var result = type.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (promoValue?.hashCode() ?: 0)
        result = 31 * result + (promoDesc?.hashCode() ?: 0)
        result = 31 * result + promoCode.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ZalvaZoDomain(type=$type, imageUrl=$imageUrl, title=$title, promoValue=$promoValue, promoDesc=$promoDesc, promoCode=$promoCode, description=$description)"
    }


    /**
     * The field order here is the wire format, because createFromParcel reads by position; adding,
     * removing or reordering a field must be mirrored there, or later fields shift into the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeString(promoValue)
        dest.writeString(promoDesc)
        dest.writeString(promoCode)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalvaZoDomain> = object : Parcelable.Creator<ZalvaZoDomain> {
            override fun createFromParcel(parcel: Parcel): ZalvaZoDomain {
                // type and promoCode are non-null, so their reads use !!, and a parcel holding
                // null in either slot throws instead of producing an instance.
                return ZalvaZoDomain(
                    type = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    title = parcel.readString(),
                    promoValue = parcel.readString(),
                    promoDesc = parcel.readString(),
                    promoCode = parcel.readString()!!,
                    description = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZalvaZoDomain?> {
                return arrayOfNulls(size)
            }
        }
    }
}
