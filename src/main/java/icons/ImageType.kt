/*
 * Enumerates three image kinds: card skin, base image and small icon.
 */
package icons

enum class ImageType {
    CARD_SKIN,
    BASE,
    SMALL_ICON
}
