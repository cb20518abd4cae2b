/*
 * Holds display text, an image string and an optional size, FullSize or HalfSize, for one entry.
 */
package ru.altavan.feature_mts_premium_subscription_management.tetris.entity

internal data class TetrisDataView(
    val title: String,
    val caption: String,
    val image: String,
    val size: Size?,
) {
    enum class Size {
        FullSize,
        HalfSize
    }
}
