package ru.alneria.sdk.directory

/**
 * Enum that encapsulates search filter types.
 */
public enum class FilterType(
    public val value: Int,
) {
    /**
     * Search sort filter.
     */
    SORT(value = 0),

    /**
     * Menu item filter.
     */
    FILTER(value = 1),
    /**
     * The semicolon ends the constant list; value fixes each constant's integer, independent of
     * declaration order.
     */
    ;

    public companion object {}
}
