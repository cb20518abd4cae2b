/*
 * Holds an animated banner's text, size, and text and bar offsets. It is private to this file.
 */
package banner.ui

import androidx.compose.ui.unit.Dp

private data class AnimatedBannerValues(
    val text: String,
    val width: Dp,
    val height: Dp,
    val textPaddingStart: Dp,
    val textPaddingTop: Dp,
    val barWidth: Dp,
    val barPaddingStart: Dp,
    val barPaddingTop: Dp,
)
