package ru.alneria.sdk.map

/**
 * Color class RED GREEN BLUE ALPHA.
 */
public data class Color(
    val argb: Int = android.graphics.Color.BLACK
) {
    /**
     * The default argb is opaque black, 0xFF000000.
     */
    public companion object
}
