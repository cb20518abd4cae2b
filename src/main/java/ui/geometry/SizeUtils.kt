/*
 * Wraps a width and height packed into one Long, with width in the upper 32 bits and height in the
 * lower, both stored as raw float bits. Every accessor first throws IllegalStateException through
 * error() when the value is Unspecified.
 */
package ui.geometry

import kotlin.math.min

@JvmInline
value class SizeUtils(val packedValue: Long) {
    
    companion object {
        /**
         * All bits zero decode as a width and height of 0.0.
         */
        val Zero: SizeUtils = SizeUtils(0L)
        val Unspecified: SizeUtils = SizeUtils(Unspecified_packedValue)
    }

    val width: Float
        get() {
            if (packedValue == SizeUtils.Unspecified.packedValue) {
                error("Size is unspecified")
            }
            return Float.fromBits((packedValue shr 32).toInt())
        }

    val height: Float
        get() {
            if (packedValue == SizeUtils.Unspecified.packedValue) {
                error("Size is unspecified")
            }
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    // Smaller of the absolute width and height
    val minDimension: Float
        get() {
            if (packedValue == SizeUtils.Unspecified.packedValue) {
                error("Size is unspecified")
            }
            // Clearing bit 31 of each half drops its sign, so width -3 and height 2 give 2.
            return min(
                Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
                Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
            )
        }

    val isEmpty: Boolean
        get() {
            if (packedValue == SizeUtils.Unspecified.packedValue) {
                error("Size is unspecified")
            }
            // A negative dimension masks the packed value so that the size counts as empty
            val min = packedValue and (((packedValue and (1L shl 31 or (1L shl 63))) ushr 31) * -1L).inv()
            return (min and 0xFFFFFFFFL) and (min ushr 32) == 0L
        }

    override fun toString(): String {
        return if (packedValue != SizeUtils.Unspecified.packedValue) {
            "Size(${width.toStringAsFixed(1)}, ${height.toStringAsFixed(1)})"
        } else {
            "Size.Unspecified"
        }
    }
}

private const val Unspecified_packedValue: Long = 0x7FC00000_7FC00000L
