/*
 * One-shot gallery effects for the screen; NavigateBack is the only case.
 */
package app.gesture2

sealed class GalleryEffect {
    object NavigateBack: GalleryEffect()
}
