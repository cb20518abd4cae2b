package app.ui.detail

import java.io.File
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

/**
 * One-off actions the order detail view model asks its screen to perform.
 */
sealed class DetailSideEffect {
    data object BackPressed : DetailSideEffect()
    data object ShowErrorToast : DetailSideEffect()
    data class ShowWebView(val url: String) : DetailSideEffect()
    data class ShowImageGallery(val argument: ImageGalleryArgument) : DetailSideEffect()
    data class ShowPdf(val file: File) : DetailSideEffect()
}
