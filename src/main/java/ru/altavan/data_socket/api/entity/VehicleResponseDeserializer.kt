/*
 * Builds a VehicleResponse from a vehicle JSON object by reading each key by hand rather than
 * through Gson's reflective mapping of the whole object. Apart from "identifier", every key is
 * optional, and an absent or JSON-null key falls back to an empty or default value. Nested objects
 * are parsed by a new Gson instance per key, not through the supplied context, so adapters
 * registered on the calling Gson are not applied to them.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VehicleResponseDeserializer : JsonDeserializer<VehicleResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VehicleResponse {
        val jsonObject = json.asJsonObject

        // Read without a presence check: an absent key makes get return null and asString then
        // throws, and a JSON null also fails, so every vehicle must carry an identifier.
        val id = jsonObject.get("identifier").asString

        // bikeState is checked first, so when both bikeState and scooterState are present,
        // scooterState is ignored; with neither, the vehicle counts as Available.
        val state: VehicleResponse.State = when {
            jsonObject.has("bikeState") && !jsonObject["bikeState"].isJsonNull -> {
                val gson = com.google.gson.Gson()
                gson.fromJson(jsonObject.get("bikeState"), VehicleResponse.State::class.java)
            }

            jsonObject.has("scooterState") && !jsonObject["scooterState"].isJsonNull -> {
                val gson = com.google.gson.Gson()
                gson.fromJson(jsonObject.get("scooterState"), VehicleResponse.State::class.java)
            }

            else -> VehicleResponse.State.Available
        }

        val location = when {
            jsonObject.has("location") && !jsonObject["location"].isJsonNull -> {
                val gson = com.google.gson.Gson()
                gson.fromJson(jsonObject.getAsJsonObject("location"), MapCoordinatesModel::class.java)
            }

            else -> MapCoordinatesModel()
        }

        val modelId = if (jsonObject.has("modelId") && !jsonObject["modelId"].isJsonNull) {
            jsonObject.get("modelId").asString
        } else {
            ""
        }

        // Like location and the state keys, a null "charge" falls back to an empty
        // ChargeResponse instead of reaching getAsJsonObject.
        val charge = if (jsonObject.has("charge") && !jsonObject["charge"].isJsonNull) {
            val gson = com.google.gson.Gson()
            gson.fromJson(jsonObject.getAsJsonObject("charge"), ChargeResponse::class.java)
        } else {
            ChargeResponse()
        }

        val insideUseZones = when {
            jsonObject.has("insideUseZones") && !jsonObject["insideUseZones"].isJsonNull -> {
                val gson = com.google.gson.Gson()
                gson.fromJson(jsonObject.get("insideUseZones"), List::class.java) as List<String>
            }

            else -> emptyList()
        }

        val insideEndZones = when {
            jsonObject.has("insideEndZones") && !jsonObject["insideEndZones"].isJsonNull -> {
                val gson = com.google.gson.Gson()
                gson.fromJson(jsonObject.get("insideEndZones"), List::class.java) as List<String>
            }

            else -> emptyList()
        }

        // Only the parsed fields are filled; the remaining slots are null and the activity status
        // is always ActivityStatus.NA.
        return VehicleResponse(
            id, location, modelId, null, null, charge, state,
            insideUseZones, insideEndZones, ActivityStatus.NA, null, null,
            null, null, null, null
        )
    }
}
