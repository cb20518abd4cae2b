/*
 * Immutable gallery UI state; the defaults describe an empty gallery with its UI shown.
 */
package app.gesture2

data class ImageGalleryState(
    val imgUrls: List<String> = emptyList(),
    val description: String = "",
    val isShowUi: Boolean = true,
)
