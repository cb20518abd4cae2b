/*
 * Pairs a Belverex name with the URL of its small logo image.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

data class StartRideBelverexView(
    val belverexName: String,
    val smallLogoImageUrl: String
)
