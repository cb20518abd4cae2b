/*
 * Horizontal text alignment choices, each carrying an integer code in value, with AUTO as
 * TextStyle's default.
 */
package ru.alneria.sdk.map

public enum class TextHorizontalAlignment(
    public val value: Int,
    ) {
    AUTO(0),
    CENTER(1),
    LEFT(2),
    RIGHT(3),
    ;

    public companion object {
    }
}
