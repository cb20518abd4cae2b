/*
 * Models a vehicle that Gson reads from JSON and that Android components pass between each other
 * as a Parcelable. The nested types (VehicleSolteTia, CustomerSolteTia, the two PricePeriod types
 * and Rate) each write themselves into the same parcel stream. The outer writeToParcel calls them
 * in a fixed order, and the Parcel constructors replay that order field by field. A nullable value
 * goes out as an int flag, 0 for null or 1 followed by the payload, and a list of parcelables also
 * writes its size before the elements. Any field change must be made in both the writer and the
 * matching reading constructor at the same position, or every later field is read from the wrong
 * bytes.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Equality and hashing depend only on identifier, so two responses for the same vehicle compare
 * equal even when location, charge or zones differ, and copy() results equal their source;
 * location and both zone lists are var, so they can be reassigned after parsing.
 */
data class VehicleResponse(
    /**
     * Vehicle Identifier
     */
    @SerializedName("identifier")
    val identifier: String?,
    /**
     * Vehicle Location
     */
    @SerializedName("location")
    var location: MapCoordinatesModel?,
    /**
     * Vehicle Model Identifier
     */
    @SerializedName("modelId")
    val modelId: String?,
    /**
     * Vehicle Model Name
     */
    @SerializedName("modelName")
    val modelName: String?,
    /**
     * Vehicle Type
     */
    @SerializedName("type")
    val type: String?,
    /**
     * Vehicle Charge
     */
    @SerializedName("charge")
    val charge: ChargeResponse?,
    /**
     * State of the vehicle
     */
    @SerializedName("state")
    val state: State?,
    /**
     * List of inside available zones
     */
    @SerializedName("insideUseZones")
    var insideUseZones: List<String>?,
    /**
     * List of inside end zones
     */
    @SerializedName("insideEndZones")
    var insideEndZones: List<String>?,
    /**
     * Status of activity
     */
    @SerializedName("status")
    val status: ActivityStatus?,

    @SerializedName("solteTia")
    val vehicleSolteTia: VehicleSolteTia?,

    @SerializedName("customerSolteTia")
    val customerSolteTia: CustomerSolteTia?,

    @SerializedName("succeeded")
    val succeeded: Boolean?,

    @SerializedName("rate")
    val rate: Rate?,

    @SerializedName("modelImgUrl")
    val imgUrl: String?,

    @SerializedName("errors")
    val errors: List<ErrorVehicle>?,
) : Parcelable {
    /**
     * Written into a parcel by constant name and read back with valueOf, so renaming a constant
     * breaks parcels written under the old name; with no SerializedName on the constants, Gson
     * also matches JSON values to these exact names.
     */
    enum class State {
        Available, AvailableViaBluetooth, Unavailable, AvailableWithoutGps
    }

    /**
     * Kotlin evaluates these arguments left to right, so each expression consumes the parcel in
     * the order writeToParcel produced; each readInt() == 0 reads a presence flag first, enum
     * values are rebuilt with valueOf, which throws for an unknown name, and createStringArrayList
     * returns null for a list that was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else MapCoordinatesModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ChargeResponse.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else State.valueOf(parcel.readString()!!),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else ActivityStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else VehicleSolteTia.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CustomerSolteTia.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Rate.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<ErrorVehicle>().apply {
            // The size follows the presence flag; a size of zero gives an empty list rather than
            // null, so empty and missing error lists stay distinct. Example: two errors are stored
            // as 1, 2, then each ErrorVehicle's own fields.
            parcel.readInt().let { size ->
                for (i in 0 until size) {
                    add(
                        ErrorVehicle.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        },
    )

    /**
     * The javaClass check rejects null and subclasses, and two responses whose identifiers are
     * both null count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleResponse

        if (identifier != other.identifier) return false

        return true
    }

    /**
     * Kept consistent with equals: derived from identifier alone, with 0 for a null identifier, so
     * hash-based collections hold one entry per identifier.
     */
    override fun hashCode(): Int {
        return identifier?.hashCode() ?: 0
    }

    /**
     * Prints all sixteen properties in declaration order, with nested types shown through their
     * own toString.
     */
    override fun toString(): String {
        return "VehicleResponse(identifier=$identifier, location=$location, modelId=$modelId, modelName=$modelName, type=$type, charge=$charge, state=$state, insideUseZones=$insideUseZones, insideEndZones=$insideEndZones, status=$status, vehicleSolteTia=$vehicleSolteTia, customerSolteTia=$customerSolteTia, succeeded=$succeeded, rate=$rate, imgUrl=$imgUrl, errors=$errors)"
    }

    /**
     * Zero means the parcel holds no file descriptors; the nested types return the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back, flag
     * before payload for each nullable object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // location is a var, so the compiler cannot smart-cast it after the null check, and
            // the assertion is needed to call writeToParcel.
            location!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(modelId)
        parcel.writeString(modelName)
        parcel.writeString(type)
        if (charge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            charge.writeToParcel(parcel, flags)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the constant name is stored; the reader's valueOf needs the same enum constants
            // to exist.
            parcel.writeString(state.name)
        }
        // writeStringList stores a null list as -1, which createStringArrayList turns back into
        // null, so the zone lists need no separate presence flag.
        parcel.writeStringList(insideUseZones)
        parcel.writeStringList(insideEndZones)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (vehicleSolteTia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleSolteTia.writeToParcel(parcel, flags)
        }
        if (customerSolteTia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerSolteTia.writeToParcel(parcel, flags)
        }
        if (succeeded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean? takes two ints: true gives 1 then 1, false gives 1 then 0, and null gives
            // a single 0; the reader rebuilds it with readInt() != 0.
            parcel.writeInt(if (succeeded) 1 else 0)
        }
        if (rate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rate.writeToParcel(parcel, flags)
        }
        parcel.writeString(imgUrl)
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count must precede the elements, because the reader loops that many times
            // calling ErrorVehicle.CREATOR.
            parcel.writeInt(errors.size)
            errors.forEach {
                it.writeToParcel(
                    parcel,
                    flags
                )
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleResponse> {
        override fun createFromParcel(parcel: Parcel): VehicleResponse {
            return VehicleResponse(parcel)
        }

        override fun newArray(size: Int): Array<VehicleResponse?> {
            // Only allocates; every slot stays null until the caller fills it.
            return arrayOfNulls(size)
        }
    }

    /**
     * Nested Gson and Parcelable type; its price periods are parcelled as a flagged, counted list
     * of its own PricePeriod type.
     */
    data class VehicleSolteTia(
        @SerializedName("id")
        val id: String?,
        @SerializedName("choosePeriodDescription")
        val choosePeriodDescription: String?,
        @SerializedName("cities")
        val cities: List<String>?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("pricePeriods")
        val pricePeriods: List<PricePeriod>?,
        @SerializedName("subheader")
        val subheader: String?,
    ) : Parcelable {
        /**
         * Same shape as CustomerSolteTia.PricePeriod but a separate type, so the two cannot be
         * passed for each other.
         */
        data class PricePeriod(
            @SerializedName("pelneVel")
            val pelneVel: Long?,
            @SerializedName("periodDays")
            val periodDays: Long?,
            @SerializedName("price")
            val price: ValueMoney?,
        ) : Parcelable {
            /**
             * Reads each Long? as a flag plus a long, then reads price through readParcelable with
             * this class's loader, which gives null when a null price was written.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable(PricePeriod::class.java.classLoader),
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Example: pelneVel 30 is written as 1 then 30, and a null pelneVel as a single 0.
                if (pelneVel == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(pelneVel)
                }
                if (periodDays == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(periodDays)
                }
                // writeParcelable records the class name before the contents and accepts null, so
                // price needs no separate flag.
                parcel.writeParcelable(price, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PricePeriod> {
                    override fun createFromParcel(parcel: Parcel) = PricePeriod(parcel)

                    override fun newArray(size: Int): Array<PricePeriod?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads in the writer's order: id, choosePeriodDescription, cities, description,
         * pricePeriods, subheader.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else mutableListOf<PricePeriod>().apply {
                // The element count follows the flag; each element is then read by
                // PricePeriod.CREATOR.
                parcel.readInt().let { size ->
                    for (i in 0 until size) {
                        add(
                            PricePeriod.CREATOR.createFromParcel(parcel)
                        )
                    }
                }
            },
            parcel.readString(),
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(choosePeriodDescription)
            parcel.writeStringList(cities)
            parcel.writeString(description)
            // A null list writes only 0, while an empty list writes 1 then 0, so the two stay
            // distinct after reading.
            if (pricePeriods == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pricePeriods.size)
                pricePeriods.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(subheader)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VehicleSolteTia> {
                override fun createFromParcel(parcel: Parcel) = VehicleSolteTia(parcel)

                override fun newArray(size: Int): Array<VehicleSolteTia?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds one price period of its own nested type, plus an end time that Gson parses into a
     * Date.
     */
    data class CustomerSolteTia(
        @SerializedName("solteTiaId")
        val solteTiaId: String?,
        @SerializedName("endPeriodUtc")
        val endPeriodUtc: Date?,
        @SerializedName("solteTiaPricePeriod")
        val solteTiaPricePeriod: PricePeriod?,
        @SerializedName("subheader")
        val subheader: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("choosePeriodDescription")
        val choosePeriodDescription: String?,
    ) : Parcelable {
        /**
         * Its parcel layout matches VehicleSolteTia.PricePeriod, flag plus long for each Long? and
         * writeParcelable for price, yet each type reads only its own data.
         */
        data class PricePeriod(
            @SerializedName("pelneVel")
            val pelneVel: Long?,
            @SerializedName("periodDays")
            val periodDays: Long?,
            @SerializedName("price")
            val price: ValueMoney?,
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable(PricePeriod::class.java.classLoader),
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (pelneVel == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(pelneVel)
                }
                if (periodDays == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(periodDays)
                }
                parcel.writeParcelable(price, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PricePeriod> {
                    override fun createFromParcel(parcel: Parcel) = PricePeriod(parcel)

                    override fun newArray(size: Int): Array<PricePeriod?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * endPeriodUtc goes through Java serialization, which carries null by itself, so it has no
         * presence flag; the cast restores the Date.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readSerializable() as Date?,
            if (parcel.readInt() == 0) null else PricePeriod.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(solteTiaId)
            // writeSerializable accepts null, and Date is Serializable, so the reader gets either
            // null or the same instant.
            parcel.writeSerializable(endPeriodUtc)
            if (solteTiaPricePeriod == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                solteTiaPricePeriod.writeToParcel(parcel, flags)
            }
            parcel.writeString(subheader)
            parcel.writeString(description)
            parcel.writeString(choosePeriodDescription)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CustomerSolteTia> {
                override fun createFromParcel(parcel: Parcel) = CustomerSolteTia(parcel)

                override fun newArray(size: Int): Array<CustomerSolteTia?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps the list of RatesResponse entries; a null list is parcelled as 0, and an empty one as
     * 1 followed by 0.
     */
    data class Rate(
        @SerializedName("entries")
        val entries: List<RatesResponse>?,
    ) : Parcelable {
        /**
         * Same flag, size and element layout as writeToParcel below, using RatesResponse.CREATOR
         * for each entry.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else mutableListOf<RatesResponse>().apply {
                parcel.readInt().let { size ->
                    for (i in 0 until size) {
                        add(RatesResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (entries == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(entries.size)
                entries.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * As in the outer class, naming the companion CREATOR exposes it as the static field that
         * Android reads.
         */
        companion object CREATOR : Parcelable.Creator<Rate> {
            override fun createFromParcel(parcel: Parcel) = Rate(parcel)

            override fun newArray(size: Int): Array<Rate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
