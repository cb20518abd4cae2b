package ru.alneria.sdk.map

/**
 * Polyline options
 * @property borderWidth polyline border width in logical pixels
 * @property secondBorderWidth second polyline border width in logical pixels
 * @property gradientLength length of gradient color
 * @property borderColor polyline border color
 * @property secondBorderColor second polyline border color
 * @property colors set gradient polyline colors
 * @property colorIndices set indexes for gradient polyline colors
 */
public data class GradientPolylineOptions constructor(
    public val borderWidth: LogicalPixel = LogicalPixel(0F),
    public val secondBorderWidth: LogicalPixel = LogicalPixel(0F),
    public val gradientLength: LogicalPixel = LogicalPixel(1F),
    public val borderColor: Color = Color(),
    public val secondBorderColor: Color = Color(),
    public val colors: List<Color>,
    public val colorIndices: ByteArray,
) {
    public companion object
}
