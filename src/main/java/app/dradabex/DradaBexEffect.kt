/*
 * One-off effects a screen acts on: showing an error message, opening an image gallery, or opening
 * a map at a location.
 */
package app.dradabex

import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

sealed class DradaBexEffect {
    data class ShowError(val message: String?) : DradaBexEffect()
    data class ShowImageGallery(val argument : ImageGalleryArgument) : DradaBexEffect()
    data class ShowMapApp(val lat: Double, val lng: Double, val zoom: Double = 16.0) : DradaBexEffect()
}
