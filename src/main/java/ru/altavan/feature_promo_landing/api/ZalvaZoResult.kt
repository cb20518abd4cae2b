/*
 * Parcelable result carrying one flag that says whether a success toast should be shown, with
 * equality and hash taken from that flag alone.
 */
package ru.altavan.feature_promo_landing.api

import android.os.Parcel
import android.os.Parcelable

class ZalvaZoResult(
    val isShowSuccessToast:Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalvaZoResult) return false

        if (isShowSuccessToast != other.isShowSuccessToast) return false

        return true
    }

    override fun hashCode(): Int {
        return isShowSuccessToast.hashCode()
    }

    override fun toString(): String {
        return "ZalvaZoResult(isShowSuccessToast=$isShowSuccessToast)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as an int, so createFromParcel must read it back with readInt at
        // the same position.
        dest.writeInt(if (isShowSuccessToast) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalvaZoResult> = object : Parcelable.Creator<ZalvaZoResult> {
            override fun createFromParcel(parcel: Parcel): ZalvaZoResult {
                // Any non-zero int reads as true, so only an exact 0 gives false.
                val isShowSuccessToast = parcel.readInt() != 0
                return ZalvaZoResult(isShowSuccessToast)
            }

            override fun newArray(size: Int): Array<ZalvaZoResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
