/*
 * Tariff background: two int colors, an optional Compose Brush and a gradient flag.
 */
package ru.altavan.base_tariffs.api.entity

import androidx.compose.ui.graphics.Brush

data class TariffBackground(
    val pressedColor: Int,
    val color: Int,
    val gradientBrush: Brush? = null,
    val isGradientColor: Boolean = false
)
