/*
 * Holds exactly one of two alternatives, a Borders or an OrderedValues, tagged by a private index
 * byte fixed by the public constructor used. Accessors, predicates and match all branch on that
 * tag, and equality and hashing combine the tag with the stored value.
 */
package ru.alneria.sdk.directory

/**
 * Index 0 marks Borders and 1 marks OrderedValues; because this constructor is private, callers
 * can only create those two tags.
 */
class Range private constructor(val value: Any?, private val index: Byte) {
    constructor(borders: Borders) : this(borders, 0)
    constructor(orderedValues: OrderedValues) : this(orderedValues, 1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Range) return false
        // Tag and value must both agree, so equal objects stored under different tags do not
        // compare equal.
        return index == other.index && value == other.value
    }

    val asBorders: Borders?
        get() {
            // Returns null instead of throwing for the other variant, so a range built from
            // OrderedValues yields null here.
            return if (this.index == 0.toByte()) {
                value as Borders?
            } else {
                null
            }
        }

    val asOrderedValues: OrderedValues?
        get() {
            return if (this.index == 1.toByte()) {
                value as OrderedValues?
            } else {
                null
            }
        }

    override fun hashCode(): Int {
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    val isBorders: Boolean
        get() {
            return index == 0.toByte()
        }
    val isOrderedValues: Boolean
        get() {
            return index == 1.toByte()
        }

    /**
     * Calls exactly one of the two handlers, chosen by the tag, and returns its result.
     */
    fun <T>match(borders: (Borders) -> T, orderedValues: (OrderedValues) -> T): T {
        if (index == 0.toByte()) {
            return borders(value as Borders)
        } else if (index == 1.toByte()) {
            return orderedValues(value as OrderedValues)
        } else {
            throw RuntimeException("Invalid variant index")
        }
    }

    override fun toString(): String {
        return "Range($value)"
    }

    companion object
}
