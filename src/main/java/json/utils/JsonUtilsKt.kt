/*
 * Converts between org.json trees and plain Kotlin collections in both directions. Writing goes
 * through wrapValue, which turns nested Maps and Lists into JSONObject and JSONArray. Reading goes
 * through unwrapJson, which turns nested objects and arrays back into Maps and Lists, BigDecimal
 * into Double and JSONObject.NULL into null.
 */
package json.utils

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

private fun Any?.unwrapJson(): Any? = when {
    this is JSONObject -> this.toMap()
    this is JSONArray -> this.toList()
    this is BigDecimal -> this.toDouble()
    this == JSONObject.NULL -> null
    else -> this
}

private fun Any?.wrapValue(): Any? = when {
    this is Map<*, *> -> this.toJsonObject()
    this is List<*> -> this.toJsonArray()
    else -> this
}

fun List<*>?.toJsonArray(): JSONArray? {
    this ?: return null
    return JSONArray().apply {
        for (item in this@toJsonArray) {
            put(item.wrapValue())
        }
    }
}

fun Map<*, *>?.toJsonObject(): JSONObject? {
    this ?: return null
    return JSONObject().apply {
        for ((key, value) in this@toJsonObject) {
            // Entries whose key is not a String are skipped, so mapOf(1 to "a", "b" to 2) yields
            // {"b":2}.
            put(key as? String ?: continue, value.wrapValue())
        }
    }
}

fun JSONArray.toList(): List<Any?> {
    return ArrayList<Any?>().also { list ->
        for (i in 0 until this.length()) {
            list.add(this[i].unwrapJson())
        }
    }
}

fun JSONObject.toMap(): Map<String, Any?> {
    return LinkedHashMap<String, Any?>().also { map ->
        this.keys().forEach { key ->
            val value = this[key]
            map[key] = value.unwrapJson()
        }
    }
}

fun JSONObject.toNestedMap(): Map<String, Map<String, Any?>> {
    return LinkedHashMap<String, Map<String, Any?>>().also { map ->
        this.keys().forEach { key ->
            val value = this[key]
            // Only values that are JSON objects keep their content, so {"a":{"x":1},"b":5} becomes
            // a={x=1}, b={}.
            val mapedValue = when (value) {
                is JSONObject -> value.toMap()
                is JSONArray -> emptyMap()
                JSONObject.NULL -> emptyMap()
                else -> emptyMap()
            }
            map[key] = mapedValue
        }
    }
}
