/*
 * Models a tagged union of the three key wrappers. Each public constructor stores its wrapper
 * together with a fixed byte tag: 0 for asset, 1 for file and 2 for string. match dispatches on
 * that tag to one of three lambdas, and the asX and isX properties test the same tag, so each tag
 * must stay paired with its wrapper type.
 */
package ru.alneria.sdk.platform

/**
 * Being private, this constructor can only be reached through the three typed constructors, which
 * keeps value and index consistent.
 */
class KeySource private constructor(
    val value: Any?,
    private val index: Byte,
) {
    constructor(fromAsset: KeyFromAsset): this(value = fromAsset, 0)
    constructor(fromFile: KeyFromFile): this(value = fromFile, 1)
    constructor(fromString: KeyFromString): this(value = fromString, 2)

    /**
     * Calls exactly one lambda and returns its result; for example, a KeyFromString source runs
     * only fromString.
     */
    fun <T> match(
        fromAsset: (KeyFromAsset) -> T,
        fromFile: (KeyFromFile) -> T,
        fromString: (KeyFromString) -> T,
    ): T = when (index) {
        0.toByte() -> fromAsset(value as KeyFromAsset)
        1.toByte() -> fromFile(value as KeyFromFile)
        2.toByte() -> fromString(value as KeyFromString)
        else -> throw RuntimeException("Invalid variant index")
    }

    val asFromAsset: KeyFromAsset?
        get() = when (index) {
            0.toByte() -> value as KeyFromAsset
            else -> null
        }
    val asFromFile: KeyFromFile?
        get() = when (index) {
            1.toByte() -> value as KeyFromFile
            else -> null
        }
    val asFromString: KeyFromString?
        get() = when (index) {
            2.toByte() -> value as KeyFromString
            else -> null
        }
    val isFromAsset: Boolean
        get() = when (index) {
            0.toByte() -> true
            else -> false
        }
    val isFromFile: Boolean
        get() = when (index) {
            1.toByte() -> true
            else -> false
        }
    val isFromString: Boolean
        get() = when (index) {
            2.toByte() -> true
            else -> false
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeySource) return false
        
        // Equality needs both the same tag and equal wrappers.
        return this.index == other.index && this.value == other.value
    }

    override fun hashCode(): Int {
        // For example, a file source with tag 1 hashes to 31 plus its wrapper's hash.
        return this.index * 31 + (this.value?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "KeySource(${this.value})"
    }

    companion object {}
}
