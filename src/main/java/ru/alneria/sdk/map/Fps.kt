package ru.alneria.sdk.map

/**
 * Частота отрисовки карты.
 *
 * @param value Желаемое значение фпс.
 */
public data class Fps(
    val value: Int = 0
) {
    /**
     * The default value is 0.
     */
    public companion object
}
