/*
 * Sealed choice between a local resource id and an image URL.
 */
package ru.altavan.core_ui.compose.entity

sealed class ImageResource {
    data class Local(val imageResId: Int) : ImageResource()

    data class Remote(val imageUrl: String) : ImageResource()
}
