/*
 * Wraps a free-form key-value map as one event log entry.
 */
package ru.altavan.core_logger.impl.entity

data class NewEventLog(val data: Map<String, Any>) {
    override fun toString(): String = data.toString()
}
