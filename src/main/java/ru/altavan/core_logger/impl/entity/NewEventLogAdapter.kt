/*
 * Serializes a NewEventLog as its bare map, without a wrapping object.
 */
package ru.altavan.core_logger.impl.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class NewEventLogAdapter : TypeAdapter<NewEventLog>() {
    override fun write(out: JsonWriter?, value: NewEventLog?) {
        // A fresh Gson writes the map as raw JSON, so its entries appear at the top level rather
        // than under data.
        out?.jsonValue(Gson().toJson(value?.data) ?: "")
    }

    override fun read(reader: JsonReader?): NewEventLog {
        return NewEventLog(emptyMap())
    }

}
