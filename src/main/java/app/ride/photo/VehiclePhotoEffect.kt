/*
 * Sealed set of one-off commands, so a when over them can be exhaustive without an else branch.
 */
package app.ride.photo

import ru.altavan.feature_rent_rate.api.CyroVoArgument

sealed class VehiclePhotoEffect {
    /**
     * Pairs an order id with the photo file paths to upload.
     */
    data class UploadPhotos(
        val orderId: String,
        val photosFilePaths: List<String>
    ) : VehiclePhotoEffect()

    data class ShowToast(val toastMessageId: Int) : VehiclePhotoEffect()
    data object HideToast : VehiclePhotoEffect()
    data object ToSettings : VehiclePhotoEffect()
    data object CloseScreen : VehiclePhotoEffect()
    data class ShowCyroVo(val argument: CyroVoArgument) : VehiclePhotoEffect()
}
