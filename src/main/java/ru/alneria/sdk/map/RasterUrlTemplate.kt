/*
 * Holds either a default or a WMS URL template, tagged by a byte index of 0 or 1 that the
 * accessors, match, equals and hashCode read.
 */
package ru.alneria.sdk.map

/**
 * Шаблон url для растрового источника
 */
public class RasterUrlTemplate private constructor(
    public val value: Any?,
    private val index: Byte,
) {
    /**
     * Шаблон url по умолчанию.
     */
    public constructor(defaultSource: DefaultRasterUrlTemplate) : this(defaultSource, 0)

    /**
     * Шаблон url WMS-источника.
     */
    public constructor(wmsSource: WmsRasterUrlTemplate) : this(wmsSource, 1)

    public val isDefaultSource: Boolean
        get() = index == 0.toByte()

    /**
     * Returns null rather than throwing when the template holds the WMS variant.
     */
    public val asDefaultSource: DefaultRasterUrlTemplate?
        get() = if (index == 0.toByte()) value as DefaultRasterUrlTemplate? else null

    public val isWmsSource: Boolean
        get() = index == 1.toByte()

    public val asWmsSource: WmsRasterUrlTemplate?
        get() = if (index == 1.toByte()) value as WmsRasterUrlTemplate? else null

    public fun <T> match(
        defaultSource: (DefaultRasterUrlTemplate) -> T,
        wmsSource: (WmsRasterUrlTemplate) -> T
    ): T {
        // The else branch is reached only if index is neither 0 nor 1, which the public
        // constructors never produce.
        return when (index) {
            0.toByte() -> defaultSource(value as DefaultRasterUrlTemplate)
            1.toByte() -> wmsSource(value as WmsRasterUrlTemplate)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RasterUrlTemplate) return false
        // Both the tag and the wrapped value must match.
        return index == other.index && value == other.value
    }

    override fun hashCode(): Int {
        // For example, a WMS template whose value hashes to 5 gives 1 * 31 + 5 = 36.
        return index * 31 + (value?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RasterUrlTemplate($value)"
    }

    public companion object
}
