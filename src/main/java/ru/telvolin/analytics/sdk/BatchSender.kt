package ru.telvolin.analytics.sdk

import org.json.JSONObject

/**
 * Turns a nested parameter value into the text the payload carries: maps and lists as JSON,
 * anything else as its string form.
 */
internal object BatchSender {
    fun serialize(value: Any?): String = when (value) {
        is Map<*, *>, is Collection<*> -> JSONObject.wrap(value).toString()
        else -> value.toString()
    }
}
