/*
 * Defines log categories, each holding the lowercase tag that records store as their type.
 */
package ru.altavan.core_logger.impl.entity

enum class LoggingType(val type: String) {
    NETWORK("network"),
    AUTH("auth")
}
