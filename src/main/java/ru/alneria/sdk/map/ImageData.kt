package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

/**
 * Data for creation of an image.
 * @property size Size of the image.
 * @property format Image format.
 * @property data Sequence of bytes of the encoded image.
 * @constructor Constructs a description for creating an image.
 */
public data class ImageData(
    val size: ScreenSize,
    val format: ImageFormat,
    val data: ByteArray
) {
    /**
     * The generated equals and hashCode compare the data array by reference, not by its bytes.
     */
    public companion object {
    }
}
