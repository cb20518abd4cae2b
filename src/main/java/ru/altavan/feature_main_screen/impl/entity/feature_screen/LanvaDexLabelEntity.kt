/*
 * Holds two label visibility flags, a count and a nullable nearby parking entry.
 */
package ru.altavan.feature_main_screen.impl.entity.feature_screen

data class LanvaDexLabelEntity(
    val isOthersLabelVisible: Boolean,
    val isNearbyLabelVisible: Boolean,
    val otherCount: Int,
    val parking: NearbyParking?,
)
