package ui.geometry

/**
 * Packs an x/y pair of floats into one Long, x in the high 32 bits and y in the low 32 bits (the
 * layout of a Compose Offset).
 */
fun packOffset(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
