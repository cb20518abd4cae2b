/*
 * Gson deserializer that turns a JSON string code into one of three DriverType objects by matching
 * it against each object's code.
 */
package ru.altavan.core_network_old.impl.utils

import Vm.DriverType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LockDriverDeserializer : JsonDeserializer<DriverType> {
    // Unknown driver codes are mapped to null
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DriverType? = json.asString.let { code ->
        when (code) {
            // asString throws on a JSON object or array, so only a primitive code reaches this
            // comparison.
            DriverType.OfoLockDriver.code -> DriverType.OfoLockDriver
            DriverType.NinebotDriver.code -> DriverType.NinebotDriver
            DriverType.ConcoxDriver.code -> DriverType.ConcoxDriver
            else -> null
        }
    }
}
