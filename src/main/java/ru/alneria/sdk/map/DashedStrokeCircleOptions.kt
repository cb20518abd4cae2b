package ru.alneria.sdk.map

/**
 * Defaults give a repeating pattern of a 5-pixel dash followed by a 2-pixel gap.
 */
data class DashedStrokeCircleOptions constructor(
    /** Длина штриха */
    val dashLength: LogicalPixel = LogicalPixel(5f),
    /** Длина разрыва между штрихами */
    val dashSpaceLength: LogicalPixel = LogicalPixel(2f),
) {
    companion object {
    }
}
