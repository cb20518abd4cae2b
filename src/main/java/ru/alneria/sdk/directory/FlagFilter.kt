package ru.alneria.sdk.directory

/**
 * Class container for a rubric's flag.
 *
 * @property tagName Tag name.
 * @property displayName Name for the filter.
 * @property flagValue Current value of the flag.
 * @constructor Creates instance of the FlagFilter's class.
 */
public data class FlagFilter(
    public val tagName: String,
    public val displayName: String,
    public val flagValue: Boolean?,
) {
    /**
     * A null flagValue is distinct from false; it means the flag has no value set.
     */
    public companion object {}
}
