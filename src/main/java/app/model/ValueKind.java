package app.model;

/**
 * Whether a value is encoded directly or built from nested values.
 */
public enum ValueKind {
    /**
     * Reordering these constants changes their ordinal() values and compareTo order.
     */
    PRIMITIVE,
    CONSTRUCTED
}
