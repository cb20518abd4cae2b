/*
 * Packs a width and height into one Long as raw float bits, with width high and height low, and
 * derives a center and an origin-based Rect from it.
 */
package ui.geometry

fun Size(width: Float, height: Float): SizeUtils {
    val widthBits = width.toRawBits().toLong()
    // Masking the height keeps its sign-extended upper bits out of the width half.
    return SizeUtils((height.toRawBits().toLong() and 0xFFFFFFFFL) or (widthBits shl 32))
}

val SizeUtils.center: Offset
    get() {
        val value = packedValue
        if (value == SizeUtils.Unspecified.packedValue) {
            error("Size is unspecified")
        }
        return Offset(
            Float.fromBits((value shr 32).toInt()) / 2f,
            Float.fromBits((value and 0xFFFFFFFFL).toInt()) / 2f
        )
    }

fun SizeUtils.toRect(): Rect = Rect(
    Offset.Zero,
    this
)
