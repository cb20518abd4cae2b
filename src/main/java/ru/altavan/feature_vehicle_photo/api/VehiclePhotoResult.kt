/*
 * Parcelable result of the vehicle photo step: order id, bike and NPS flags, and an optional
 * transport number.
 */
package ru.altavan.feature_vehicle_photo.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehiclePhotoResult(
    val orderId: String,
    val isBike: Boolean,
    val npsFlag: Boolean,
    val transportNumber: String?
) : Parcelable
