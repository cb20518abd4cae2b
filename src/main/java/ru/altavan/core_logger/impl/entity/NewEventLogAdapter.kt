package ru.altavan.core_logger.impl.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.a_2
import com.google.gson.stream.c_2

internal class NewEventLogAdapter : TypeAdapter<NewEventLog>() {
    /**
     * Writes the map as raw JSON; a null value or null serialization writes an empty raw value.
     */
    override fun write(out: c_2?, value: NewEventLog?) {
        out?.jsonValue(Gson().u(value?.data) ?: "")
    }

    /**
     * Reading ignores the input and always yields an empty map.
     */
    override fun read(reader: a_2?): NewEventLog {
        return NewEventLog(emptyMap())
    }

}
