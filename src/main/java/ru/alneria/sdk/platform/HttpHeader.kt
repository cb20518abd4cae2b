package ru.alneria.sdk.platform

/**
 * HTTP header
 * @property name header name
 * @property value header value
 */
data class HttpHeader(val name: String, val value: String) {
    /**
     * Empty companion object, kept so extensions can attach to the type.
     */
    companion object
}
