/*
 * Holds three fixed colour lists behind getters, so each call hands back the same List instance.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object ChartPalettes {
    private val chartColors: List<Color> = listOf(
        Color(4283049400L),
        Color(4286597887L),
        Color(4292261631L)
    )

    /**
     * Same four values, in the same order, as BrandPalette.brandColors; each list is separate, so
     * a change must be made in each.
     */
    private val pieColors: List<Color> = listOf(
        Color(4288402943L),
        Color(4288386047L),
        Color(4288318975L),
        Color(4286351102L)
    )

    private val barColors: List<Color> = listOf(
        Color(4280115896L),
        Color(4283277567L),
        Color(4289779193L)
    )

    fun linePalette(): List<Color> = chartColors

    fun piePalette(): List<Color> = pieColors

    fun barPalette(): List<Color> = barColors
}
