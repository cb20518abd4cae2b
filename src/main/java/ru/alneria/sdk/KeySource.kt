/*
 * Holds exactly one of three key sources: an asset path, a file path or inline contents. It is
 * tagged by a byte (0, 1 or 2) that the chosen public constructor fixes, and checks, casts, match,
 * equals and hashCode all read that tag.
 */
package ru.alneria.sdk

public class KeySource private constructor (public val `value`: Any?, private val index: Byte) {
    public constructor(fromAsset: KeyFromAsset) : this(fromAsset, 0.toByte())

    public constructor(fromFile: KeyFromFile) : this(fromFile, 1.toByte())

    public constructor(fromString: KeyFromString) : this(fromString, 2.toByte())

    public val isFromAsset: Boolean
        get() = index.toInt() == 0

    public val isFromFile: Boolean
        get() = index.toInt() == 1

    public val isFromString: Boolean
        get() = index.toInt() == 2

    /**
     * Yields null instead of throwing when another variant is held.
     */
    public val asFromAsset: KeyFromAsset?
        get() = if (index.toInt() == 0) value as KeyFromAsset else null
    public val asFromFile: KeyFromFile?
        get() = if (index.toInt() == 1) value as KeyFromFile else null
    public val asFromString: KeyFromString?
        get() = if (index.toInt() == 2) value as KeyFromString else null

    /**
     * Runs just the lambda for the held variant and returns its result; the else branch cannot be
     * reached through the public constructors.
     */
    public fun <T> match(
        fromAsset: (KeyFromAsset) -> T,
        fromFile: (KeyFromFile) -> T,
        fromString: (KeyFromString) -> T,
    ): T = when (index.toInt()) {
        0 -> fromAsset(value as KeyFromAsset)
        1 -> fromFile(value as KeyFromFile)
        2 -> fromString(value as KeyFromString)
        else -> throw RuntimeException("Invalid variant index")
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeySource) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the tag; for example, tag 2 with a payload hash of 5 gives 31*2+5 =
        // 67.
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "KeySource($value)"

    public companion object
}
