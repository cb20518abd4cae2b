package ru.alneria.sdk.map

/**
 * Alignment mode for overlay components
 *
 * @property TOP_LEFT align to top left
 * @property TOP_RIGHT align to top right
 * @property BOTTOM_RIGHT align to bottom right
 * @property BOTTOM_LEFT align to bottom left
 */
enum class Alignment(val value: Int) {
    /**
     * Each integer is set explicitly, so BOTTOM_LEFT stays 2 and BOTTOM_RIGHT stays 3 even if the
     * constants are reordered.
     */
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3);

    companion object
}
