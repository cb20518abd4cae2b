package ru.alneria.sdk.map

/**
 * Непрозрачность
 * @property value Значение непрозрачности
 */
public data class Opacity(val value: Float = 0.0f) {

    /**
     * Left empty so extensions can be declared on Opacity itself. The default value is 0.0f.
     */
    public companion object
}
