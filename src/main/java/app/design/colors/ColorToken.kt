package app.design.colors

import R0.A0_2

/**
 * Design token entry pairing a token name and a color name with its list of A0_2 colors.
 */
data class ColorToken(
    val nameToken: String,
    val nameColor: String,
    val colors: List<A0_2>
)
