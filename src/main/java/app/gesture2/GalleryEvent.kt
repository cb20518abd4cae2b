/*
 * User actions the gallery screen forwards to its view model: back and image clicks.
 */
package app.gesture2

sealed class GalleryEvent {
    object BackClick: GalleryEvent()
    object ImageClick: GalleryEvent()
}
