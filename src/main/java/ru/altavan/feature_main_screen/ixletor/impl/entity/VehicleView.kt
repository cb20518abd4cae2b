/*
 * Holds the display data for one vehicle card and works out how big the transport image background
 * is as a panel slides. getTransportImageBackgroundSize divides the slide offset by three and
 * passes it to getSizeFromOffset. That method scales the 60 dp minimum and caps it at 88 dp.
 */
package ru.altavan.feature_main_screen.ixletor.impl.entity

import payment.enums.ImageSource
import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.TransportType

data class VehicleView(
    val number: String,
    val estimateInfo: String,
    val model: String,
    val type: TransportType,
    val batteryState: RenderQuality?,
    val realBattery: String,
    val image: ImageSource?,
    val batteryForActiveInHours: Double,
    val batteryDistance: Double,
    val displayName: String,
    val isCyviRioRequired: Boolean,
    val isGeoAlertVisible: Boolean = false
) {
    /**
     * Example: an offset of 1 gives 60 * (1 + 1/3) = 80, which is under the cap. An offset of 1.5
     * gives 60 * 1.5 = 90, which is capped to 88.
     */
    fun getTransportImageBackgroundSize(slideOffset: Float): Float =
        getSizeFromOffset(
            TRANSPORT_IMAGE_BACKGROUND_SIZE_DP.toFloat(),
            TRANSPORT_IMAGE_BACKGROUND_SIZE_MAX_DP.toFloat(),
            slideOffset / 3
        )

    // Scales minSize by the slide offset, capped at maxSize.
    fun getSizeFromOffset(minSize: Float, maxSize: Float, slideOffset: Float): Float =
        if (minSize * (1.0f + slideOffset) > maxSize) { maxSize } else {
            minSize * (1.0f + slideOffset)
        }

    companion object {
        const val TRANSPORT_NUMBER_TEXT_MIN_SIZE = 18f
        const val TRANSPORT_NUMBER_TEXT_MAX_SIZE = 24f
        const val TRANSPORT_IMAGE_SIZE_DP = 56
        const val TRANSPORT_IMAGE_BACKGROUND_SIZE_DP = 60
        const val TRANSPORT_IMAGE_BACKGROUND_SIZE_MAX_DP = 88
    }
}
