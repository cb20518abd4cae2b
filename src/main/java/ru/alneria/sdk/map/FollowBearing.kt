package ru.alneria.sdk.map

/**
 * Управление поворотом камеры для следования.
 */
public enum class FollowBearing(
    /**
     * Числовое значение.
     */
    public val value: Int
) {
    /**
     * The integer values are fixed codes, so reordering the entries does not change them.
     */
    OFF(0),
    ON(1);

    public companion object
}
