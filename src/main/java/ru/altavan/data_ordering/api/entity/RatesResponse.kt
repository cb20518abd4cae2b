/*
 * Holds one rate as received from JSON through Gson, whose keys are given by the SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. The secondary
 * constructor reads fields strictly in the order writeToParcel writes them, so both must change
 * together. Nullable numbers, booleans, the item list and the enum are each preceded by an int
 * flag, 1 for present and 0 for null. Nested ItemResponse records use the same scheme and are
 * written inline inside the parent's parcel.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_entities.ValueMoney

/**
 * The Kotlin property insuranceProvider maps to the JSON key insuranceProviderCode, so renaming
 * either side alone breaks the mapping.
 */
data class RatesResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("debit") val debit: ValueMoney?,
    @SerializedName("activationCost") val activationCost: ValueMoney?,
    @SerializedName("periodMinute") val periodMinute: Int?,
    @SerializedName("insuranceCost") val insuranceCost: ValueMoney?,
    @SerializedName("insuranceCoverage") val insuranceCoverage: ValueMoney?,
    @SerializedName("insuranceCoverageFree") val insuranceCoverageFree: ValueMoney?,
    @SerializedName("insuranceOldCost") val insuranceOldCost: ValueMoney?,
    @SerializedName("insuranceDiscount") val insuranceDiscount: Int?,
    @SerializedName("items") val items: List<ItemResponse>?,
    @SerializedName("useVerifyCost") val useVerifyCost: Boolean?,
    @SerializedName("isFixed") val isFixed: Boolean?,
    @SerializedName("verifyCost") val verifyCost: ValueMoney?,
    @SerializedName("descriptionLink") val descriptionLink: String?,
    @SerializedName("rateType") val rateType: String?,
    @SerializedName("insuranceUrl") val insuranceUrl: String?,
    @SerializedName("insuranceProviderCode") val insuranceProvider: InsuranceProvider? = null
) : Parcelable {

    /**
     * Parcel reads are sequential, so one read out of place shifts every later field and yields
     * wrong values or a crash.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        if (parcel.readInt() != 0) {
        // Runs only after a flag of 1, so periodMinute 30 is stored as 1 then 30, while null is
        // stored as a single 0.
        parcel.readInt()
        } else {
            null
        },
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        if (parcel.readInt() != 0) {
        parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // An empty list is written as 1 then 0 and comes back as an empty list, which stays
            // distinct from null.
            val size = parcel.readInt()
            val items = ArrayList<ItemResponse>(size)
            for (i in 0 until size) {
                items.add(ItemResponse.CREATOR.createFromParcel(parcel))
            }
            items
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // With the flag, a Boolean has three states: 0 means null, 1 then 0 means false, and 1
            // then 1 means true.
            parcel.readInt() != 0
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The enum is restored from its constant name, so a name that matches no
            // InsuranceProvider constant makes valueOf throw.
            InsuranceProvider.valueOf(parcel.readString()!!)
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(description)
        // writeParcelable records null as well, and the matching readParcelable in the constructor
        // returns null for it.
        parcel.writeParcelable(debit, flags)
        parcel.writeParcelable(activationCost, flags)
        if (periodMinute != null) {
            parcel.writeInt(1)
            parcel.writeInt(periodMinute)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(insuranceCost, flags)
        parcel.writeParcelable(insuranceCoverage, flags)
        parcel.writeParcelable(insuranceCoverageFree, flags)
        parcel.writeParcelable(insuranceOldCost, flags)
        if (insuranceDiscount != null) {
            parcel.writeInt(1)
            parcel.writeInt(insuranceDiscount)
        } else {
            parcel.writeInt(0)
        }
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            // Items are written inline without a class name, which is why the constructor rebuilds
            // them through ItemResponse.CREATOR and not readParcelable.
            items.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (useVerifyCost != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (useVerifyCost) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isFixed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isFixed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(verifyCost, flags)
        parcel.writeString(descriptionLink)
        parcel.writeString(rateType)
        parcel.writeString(insuranceUrl)
        if (insuranceProvider != null) {
            parcel.writeInt(1)
            // Only the constant name is stored, not its ordinal, so reordering the enum constants
            // does not change how the value is read back.
            parcel.writeString(insuranceProvider.name)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * One entry of a rate's items list, with a debit, an optional repeat flag and a period in
     * minutes, parcelled with the same flag-then-value scheme as the outer class.
     */
    data class ItemResponse(
        @SerializedName("debit") val debit: ValueMoney?,
        @SerializedName("isRepeat") val isRepeat: Boolean?,
        @SerializedName("periodMinute") val periodMinute: Int?
    ) : Parcelable {
        /**
         * Reads debit, then the isRepeat flag and value, then the periodMinute flag and value, the
         * same order writeToParcel below uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(ItemResponse::class.java.classLoader),
            if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            },
            if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(debit, flags)
            if (isRepeat != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (isRepeat) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            if (periodMinute != null) {
                parcel.writeInt(1)
                parcel.writeInt(periodMinute)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parent constructor calls this creator directly once for each item count it reads.
         */
        companion object CREATOR : Parcelable.Creator<ItemResponse> {
            override fun createFromParcel(parcel: Parcel): ItemResponse {
                return ItemResponse(parcel)
            }

            override fun newArray(size: Int): Array<ItemResponse?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Android looks up this field named CREATOR to rebuild the object. newArray returns an array
     * filled with nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<RatesResponse> {
        override fun createFromParcel(parcel: Parcel): RatesResponse {
            return RatesResponse(parcel)
        }

        override fun newArray(size: Int): Array<RatesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
