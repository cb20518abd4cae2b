/*
 * withField returns a Loggable, so fields chain before a final send.
 */
package ru.altavan.core_logger.api

interface Loggable {
    fun withField(key: String, value: Any): Loggable
    fun send()
}
