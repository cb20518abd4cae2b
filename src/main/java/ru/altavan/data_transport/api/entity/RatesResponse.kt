/*
 * Holds one rate as parsed from JSON by Gson, with its costs, insurance figures, periods and a
 * nested list of charge items, and lets it be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: the constructor must read fields in
 * exactly the order and encoding the writer used, so adding, removing or reordering a property
 * means editing both in step. Nullable Int, Boolean and enum fields are written as a presence flag
 * followed by the value, while strings and money values rely on Parcel's own null handling.
 * ItemResponse follows the same scheme and is written inline inside the parent's item list.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_entities.ValueMoney

/**
 * Every property is nullable, so a key absent from the JSON leaves null; insuranceProvider is
 * filled from the JSON key insuranceProviderCode, not from its own name.
 */
data class RatesResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("debit")
    val debit: ValueMoney?,
    @SerializedName("activationCost")
    val activationCost: ValueMoney?,
    @SerializedName("periodMinute")
    val periodMinute: Int?,
    @SerializedName("insuranceCost")
    val insuranceCost: ValueMoney?,
    @SerializedName("insuranceCoverage")
    val insuranceCoverage: ValueMoney?,
    @SerializedName("insuranceCompensationPaid")
    val insuranceCompensationPaid: ValueMoney?,

    @SerializedName("insuranceCompensationFree")
    val insuranceCompensationFree: ValueMoney?,
    @SerializedName("insuranceCoverageFree")
    val insuranceCoverageFree: ValueMoney?,

    @SerializedName("insuranceOldCost")
    val insuranceOldCost: ValueMoney?,

    @SerializedName("insuranceDiscount")
    val insuranceDiscount: Int?,
    @SerializedName("items")
    val items: List<ItemResponse>?,
    @SerializedName("useVerifyCost")
    val useVerifyCost: Boolean?,
    @SerializedName("isFixed")
    val isFixed: Boolean?,
    @SerializedName("verifyCost")
    val verifyCost: ValueMoney?,
    @SerializedName("descriptionLink")
    val descriptionLink: String?,
    @SerializedName("rateType")
    val rateType: String?,
    @SerializedName("insuranceUrl")
    val insuranceUrl: String?,
    @SerializedName("insuranceProviderCode")
    val insuranceProvider: InsuranceProvider?,

) : Parcelable {
    // Kotlin evaluates these arguments left to right, which keeps each read aligned with its
    // write. For a nullable Int the first readInt is the flag and the second, taken only when the
    // flag is non-zero, is the value: periodMinute 30 is stored as 1, 30 and null as a lone 0.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // items are written as a count followed by each item's own fields
            val size = parcel.readInt()
            // With two items the parcel carries 1, 2 and then each item's fields; a count of 0
            // yields an empty list rather than null.
            ArrayList<ItemResponse>(size).apply {
                var index = 0
                while (index != size) {
                    add(ItemResponse.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else {
            parcel.readInt() != 0
        },
        parcel.readParcelable(RatesResponse::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The enum travels by its constant name; valueOf throws IllegalArgumentException if
            // the name matches no InsuranceProvider constant.
            InsuranceProvider.valueOf(parcel.readString()!!)
        }
    ) {}

    // One charge entry of the rate. The parent writes these fields inline rather than through
    // writeParcelable, so no class name precedes them and they are read back directly through
    // CREATOR.
    data class ItemResponse(
        @SerializedName("debit")
        val debit: ValueMoney?,
        @SerializedName("isRepeat")
        val isRepeat: Boolean?,
        @SerializedName("periodMinute")
        val periodMinute: Int?
    ) : Parcelable {
        /**
         * Reads debit, then isRepeat as flag plus 1 or 0, then periodMinute as flag plus value, in
         * the order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(ItemResponse::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt()
        ) {}

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(debit, flags)
            // A present Boolean takes two ints: true becomes 1, 1 and false becomes 1, 0, while
            // null is a single 0.
            if(isRepeat == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isRepeat) 1 else 0)
            }
            if(periodMinute == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(periodMinute)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemResponse> {
                override fun createFromParcel(parcel: Parcel): ItemResponse {
                    return ItemResponse(parcel)
                }

                override fun newArray(size: Int): Array<ItemResponse?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The field order here is the wire format the Parcel constructor reads back; strings and
    // ValueMoney values go straight through writeString and writeParcelable, which both accept
    // null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(description)
        parcel.writeParcelable(debit, flags)
        parcel.writeParcelable(activationCost, flags)
        if(periodMinute == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(periodMinute)
        }
        parcel.writeParcelable(insuranceCost, flags)
        parcel.writeParcelable(insuranceCoverage, flags)
        parcel.writeParcelable(insuranceCompensationPaid, flags)
        parcel.writeParcelable(insuranceCompensationFree, flags)
        parcel.writeParcelable(insuranceCoverageFree, flags)
        parcel.writeParcelable(insuranceOldCost, flags)
        if(insuranceDiscount == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(insuranceDiscount)
        }
        // Writes the flag, then the count, then each item's own fields, so the reader knows how
        // many ItemResponse records follow.
        if(items == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(useVerifyCost == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useVerifyCost) 1 else 0)
        }
        if(isFixed == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFixed) 1 else 0)
        }
        parcel.writeParcelable(verifyCost, flags)
        parcel.writeString(descriptionLink)
        parcel.writeString(rateType)
        parcel.writeString(insuranceUrl)
        // Stores the enum by name, which is the form valueOf in the constructor expects.
        if(insuranceProvider == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(insuranceProvider.name)
        }
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RatesResponse> {
            override fun createFromParcel(parcel: Parcel): RatesResponse {
                return RatesResponse(parcel)
            }

            // newArray only allocates null slots; the framework fills them through
            // createFromParcel.
            override fun newArray(size: Int): Array<RatesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
