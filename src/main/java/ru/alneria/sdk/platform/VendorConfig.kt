/*
 * Holds exactly one of four configuration choices (none, an asset path, a file path or inline
 * contents) as a tagged union. Each public constructor stores its payload with a fixed tag byte.
 * The is/as properties, match and equals all branch on that tag rather than on the payload's
 * runtime type.
 */
package ru.alneria.sdk.platform

/**
 * The tag is 0 for none (payload Unit), 1 for asset, 2 for file and 3 for string. Only the private
 * constructor pairs them, so the tag and the payload type always agree.
 */
class VendorConfig private constructor(val value: Any?, private val index: Byte) {
    constructor() : this(Unit, 0)
    constructor(fromAsset: VendorConfigFromAsset) : this(fromAsset, 1)
    constructor(fromFile: VendorConfigFromFile) : this(fromFile, 2)
    constructor(fromString: VendorConfigFromString) : this(fromString, 3)

    val isNone: Boolean get() = index.toInt() == 0
    val isFromAsset: Boolean get() = index.toInt() == 1
    val isFromFile: Boolean get() = index.toInt() == 2
    val isFromString: Boolean get() = index.toInt() == 3

    val asFromAsset: VendorConfigFromAsset?
        get() = if (index.toInt() == 1) value as VendorConfigFromAsset? else null

    val asFromFile: VendorConfigFromFile?
        get() = if (index.toInt() == 2) value as VendorConfigFromFile? else null

    val asFromString: VendorConfigFromString?
        get() = if (index.toInt() == 3) value as VendorConfigFromString? else null

    fun <T> match(
        none: () -> T,
        fromAsset: (VendorConfigFromAsset) -> T,
        fromFile: (VendorConfigFromFile) -> T,
        fromString: (VendorConfigFromString) -> T
    ): T {
        // The public constructors can only produce tags 0 to 3, so the else branch cannot be
        // reached through them.
        return when (index.toInt()) {
            0 -> none()
            1 -> fromAsset(value as VendorConfigFromAsset)
            2 -> fromFile(value as VendorConfigFromFile)
            3 -> fromString(value as VendorConfigFromString)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorConfig) return false
        return index == other.index && value == other.value
    }

    /**
     * Including the tag keeps variants with equal payloads apart, just as equals compares the tag
     * first.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "VendorConfig($value)"

    companion object
}
