/*
 * Immutable screen state whose defaults describe a fresh screen: only the shoot button active,
 * with no photos, permission or warning.
 */
package app.ride.photo

import android.graphics.Bitmap

data class VehiclePhotoState(
    val isCloseButtonShown: Boolean = false,
    val takenImagesBitmaps: List<Pair<String, Bitmap>> = listOf(),
    val isShootButtonActive: Boolean = true,
    val isFlashing: Boolean = false,
    val isDoneButtonVisible: Boolean = false,
    val hasCameraPermission: Boolean = false,
    val parkingWarningText: String? = null
)
