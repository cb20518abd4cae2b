package ru.alneria.sdk.map

/**
 * Describes the size of a model on the map.
 * Can take either the size of an object in logical pixels and the consequent scale of the model, or the scale of the model.
 */
class ModelSize private constructor(
    val value: Any?,
    private val index: Byte,
) {
    /**
     * Size of an object in logical pixels.
     * This size is then used as consequent scale of the model.
     */
    constructor(logicalPixel: LogicalPixel) : this(logicalPixel as Any, 0)

    /**
     * Size of an object as scale of the model
     */
    constructor(scale: ModelScale) : this(scale as Any, 1)

    /**
     * Equal only when both the variant index and the held value match, so a pixel size and a scale
     * never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelSize) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The index seeds the hash so the two variants spread apart even when their values hash
        // alike.
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns [LogicalPixel] if object size in logical pixels was set.
     * Returns null otherwise.
     */
    val asLogicalPixel get() = if (index == 0.toByte()) value as LogicalPixel else null

    /**
     * Returns [ModelScale] if object size as scale was set.
     * Returns null otherwise.
     */
    val asScale get() = if (index == 1.toByte()) value as ModelScale else null

    /**
     * Checks if the object size in logical pixels was set.
     * Returns true if the object size in logical pixels was set, false otherwise.
     */
    val isLogicalPixel get() = index == 0.toByte()

    /**
     * Checks if the object size as scale was set.
     * Returns true if the object size as scale was set, false otherwise.
     */
    val isScale get() = index == 1.toByte()

    /**
     * Exhaustive dispatch over the two variants; the else branch is reachable only if the private
     * constructor were given an index other than 0 or 1.
     */
    fun <T> match(logicalPixel: (LogicalPixel) -> T, scale: (ModelScale) -> T): T {
        return when(index) {
            0.toByte() -> logicalPixel(value as LogicalPixel)
            1.toByte() -> scale(value as ModelScale)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    /**
     * Prints only the held value, so the variant shows through that value's own toString.
     */
    override fun toString(): String {
        return "ModelSize($value)"
    }

    companion object
}
