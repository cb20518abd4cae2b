package ru.alneria.sdk.map

/**
 * Values required by the follow controller.
 *
 * The numeric values are bit flags.
 */
public enum class FollowValue(
    /**
     * Числовое значение.
     */
    public val value: Int
) {
    /**
     * Powers of two let the values be ORed together, for example COORDINATES|TILT gives 5.
     */
    COORDINATES(1),
    BEARING(2),
    TILT(4),
    STYLE_ZOOM(8);

    public companion object
}
