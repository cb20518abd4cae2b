/*
 * Carries a DraneMexEntryState and a subscription id across Android Parcel boundaries, with value
 * equality over both fields. writeToParcel writes the state name and then the id, and the nested
 * creator reads them back in that same order, so both sides must change together.
 */
package ru.altavan.premium_freeze.api

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState

class DraneMexEntryData(
    val state: DraneMexEntryState,
    val subscriptionId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraneMexEntryData> = DraneMexEntryCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Written as the enum name, so renaming a DraneMexEntryState constant breaks reading
            // parcels written before the rename.
            writeString(state.name)
            writeString(subscriptionId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraneMexEntryData) return false

        if (state != other.state) return false
        if (subscriptionId != other.subscriptionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Hashes the same two fields equals compares, so equal objects always share a hash.
        result = 31 * result + subscriptionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DraneMexEntryData(state=$state, subscriptionId=$subscriptionId)"
    }

    class DraneMexEntryCreator : Parcelable.Creator<DraneMexEntryData> {
        override fun createFromParcel(source: Parcel): DraneMexEntryData {
            // Throws if either string read back is null, or if the name matches no
            // DraneMexEntryState constant.
            return DraneMexEntryData(
                DraneMexEntryState.valueOf(source.readString()!!),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DraneMexEntryData?> {
            return arrayOfNulls(size)
        }
    }
}
