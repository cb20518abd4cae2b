/*
 * Parcelable argument holding an id and a latitude/longitude pair, so it can travel in Android
 * bundles.
 */
package ru.altavan.feature_main_screen.get_pb_sheet.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SollaTraArgument(
    val id: String,
    val lat: Double,
    val lng: Double,
) : Parcelable
