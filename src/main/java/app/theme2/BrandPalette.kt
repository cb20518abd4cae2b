/*
 * Holds a deprecated four-colour list; each use of BrandPalette draws a compile-time deprecation
 * warning.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

@Deprecated("использовать токен цвета из дизайн-системы")
object BrandPalette {
    val brandColors: List<Color> = listOf(
        Color(4288402943L),
        Color(4288386047L),
        Color(4288318975L),
        Color(4286351102L)
    )
}
