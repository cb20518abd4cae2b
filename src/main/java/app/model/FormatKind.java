package app.model;

/**
 * How a value is formatted.
 */
public enum FormatKind {
    /**
     * Reordering or inserting constants changes ordinal() values and the order values() returns.
     */
    BINARY,
    NUMERIC,
    TEXT,
    MIXED,
    DOL,
    TEMPLATE
}
