package app.ui.image

/**
 * How a bubble of the pay UI kit shows its image: a base image (from a URL or a resource), a card
 * skin (from a URL) or a small icon (a resource).
 */
enum class ImageType {
    BASE,
    CARD_SKIN,
    SMALL_ICON
}
