/*
 * Parses a JSON string into LocationParams via nested ordered maps, reading its "location" string
 * and "params" map.
 */
package ru.telvolin.analytics.sdk

import org.json.JSONObject

fun String.parseLocation(): LocationParams {
    // Depth 3 keeps four map levels: in {"params":{"a":{"b":{"c":{}}}}}, "c" stays a JSON string.
    val map = toMap(3, JSONObject(this))
    // A missing or mistyped key makes a cast throw.
    return LocationParams(
        location = map["location"] as String,
        params = map["params"] as Map<String, Any>,
    )
}

@Suppress("UNCHECKED_CAST")
private fun toMap(recurseLevel: Int, jsonObject: JSONObject): LinkedHashMap<String, Any?> {
    val map = linkedMapOf<String, Any?>()
    for (key in jsonObject.keys()) {
        var value = jsonObject.get(key)
        if (value is JSONObject) {
            value = if (recurseLevel == 0) {
                value.toString()
            } else {
                toMap(recurseLevel - 1, value)
            }
        }
        map[key] = value
    }
    return map
}
