package ru.alneria.sdk.directory

/**
 * Enum that encapsulates possible formatting types.
 */
public enum class FormattingType(
    public val value: Int,
) {
    /**
     * Short format.
     */
    SHORT(value = 0),

    /**
     * Full format.
     */
    FULL(value = 1),
    /**
     * The integer value, not the ordinal, identifies each constant, so reordering them keeps the
     * mapping.
     */
    ;

    public companion object {}
}
