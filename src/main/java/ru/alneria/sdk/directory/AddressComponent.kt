/*
 * Holds exactly one of a street, a number or a location, tagged by a private index byte. The type
 * checks, accessors, equality and match all read that index.
 */
package ru.alneria.sdk.directory

class AddressComponent private constructor(
    val value: Any?,
    private val index: Byte
) {

    /**
     * Only these constructors set the index, so it is always 0, 1 or 2 and always agrees with the
     * value's type.
     */
    constructor(streetAddress: AddressStreet) : this(streetAddress, 0)
    constructor(number: AddressNumber) : this(number, 1)
    constructor(location: AddressLocation) : this(location, 2)

    fun isStreetAddress(): Boolean = index == 0.toByte()
    fun isNumber(): Boolean = index == 1.toByte()
    fun isLocation(): Boolean = index == 2.toByte()

    val asStreetAddress: AddressStreet?
        get() = if (index == 0.toByte()) value as AddressStreet? else null

    val asNumber: AddressNumber?
        get() = if (index == 1.toByte()) value as AddressNumber? else null

    val asLocation: AddressLocation?
        get() = if (index == 2.toByte()) value as AddressLocation? else null

    override fun toString(): String = "AddressComponent($value)"

    override fun hashCode(): Int {
        // Combines the index and value hashes with a multiplier of 31; for example, index 1 and
        // value hash 5 give 36.
        var result = index.toInt()
        result = result * 31 + (value?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressComponent) return false
        // Comparing the index as well keeps equality consistent with hashCode.
        return index == other.index && value == other.value
    }

    fun <T> match(
        streetAddress: (AddressStreet) -> T,
        number: (AddressNumber) -> T,
        location: (AddressLocation) -> T
    ): T {
        // Calls only the lambda for the stored variant, and the public constructors never reach
        // the else branch.
        return when (index) {
            0.toByte() -> streetAddress(value as AddressStreet)
            1.toByte() -> number(value as AddressNumber)
            2.toByte() -> location(value as AddressLocation)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    companion object {}
}
