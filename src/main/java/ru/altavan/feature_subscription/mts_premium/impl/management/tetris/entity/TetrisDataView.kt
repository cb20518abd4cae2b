/*
 * Holds title, caption, image and an optional size, either full or half.
 */
package ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity

data class TetrisDataView(
	val title: String,
	val caption: String,
	val image: String,
	val size: Size?
) {
	enum class Size {
		FullSize,
		HalfSize
	}
}
