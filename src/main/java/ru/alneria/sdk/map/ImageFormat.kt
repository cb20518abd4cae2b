package ru.alneria.sdk.map

/**
 * Format of the image data.
 * Determines whether it will be shown as a picture or as an animation.
 * @property PNG PNG image.
 * @property SVG Vector image.
 * @property RGBA_8888 Each pixel has a 4-byte value in RGBA format represented by a **size** reflecting how many bytes are needed for each component.
 * @property LOTTIE_JSON Animation in LOTTIE format.
 */
public enum class ImageFormat(public val value: Int) {

    /**
     * Each constant carries an explicit value, so reordering the constants changes ordinal but
     * never value.
     */
    PNG(0),

    SVG(1),

    RGBA_8888(2),

    LOTTIE_JSON(3);

    public companion object {
    }
}
