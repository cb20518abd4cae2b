package ru.alneria.sdk.map

/**
 * Represents class of cluster options.
 */
public data class ClusterOptions(
        /** @return custom attributes */
        val attributes: kotlin.collections.Map<String, AttributeValue>,
        /** @return associated user data */
        val userData: Any? = null
) {
    /**
     * The attributes map is required; pass an empty map when there are none.
     */
    public companion object
}
