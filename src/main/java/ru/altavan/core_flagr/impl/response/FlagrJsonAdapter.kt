/*
 * Turns a Flagr evaluation reply into a FlagrResponse through Gson's JsonDeserializer hook.
 * deserialize walks the evaluationResults array, and for each object element it builds one
 * FeatureFlagrResponse from its flagKey, its variantKey and the raw variantAttachment object. The
 * adapter keeps no state between calls. Input with an unexpected shape gives a smaller result
 * rather than a failure, except in the asString case noted below.
 */
package ru.altavan.core_flagr.impl.response

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.altavan.core_flagr.api.entity.FeatureFlagrResponse

internal class FlagrJsonAdapter : JsonDeserializer<FlagrResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FlagrResponse {
        val cards = mutableListOf<FeatureFlagrResponse>()
        // If json is null, is not an object, lacks evaluationResults or holds a non-array there,
        // jArray is null, the loop is skipped and an empty FlagrResponse comes back.
        val jArray = json?.takeIf { it.isJsonObject }?.asJsonObject?.get(EVALUATION_RESULTS)?.takeIf { it.isJsonArray }?.asJsonArray
        jArray?.forEach { result ->
            val rootJson = result.takeIf { it.isJsonObject }?.asJsonObject
            val variantAttachment = rootJson?.get(VARIANT_ATTACHMENT)?.takeIf { it.isJsonObject }?.asJsonObject
            val featuresMap = mutableMapOf<String, Any?>()
            if (variantAttachment?.get(FEATURE) != null) {
                variantAttachment.get(FEATURE)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { entry ->
                    featuresMap[entry.key] = entry.value.toString()
                }
            } else {
                // Otherwise top-level entries are kept only where they are primitives; a failing entry is
                // logged and skipped, not fatal.
                variantAttachment?.entrySet()?.forEach { entry ->
                    try {
                        if (entry.value.isJsonPrimitive) {
                            featuresMap[entry.key] = entry.value.toString()
                        }
                    } catch (e: Exception) {
                        Log.d("flagr parsing error", e.message.toString())
                    }
                }
            }
            // Elements that are not objects add no card. A missing flagKey or variantKey gives
            // null, but one that is present as JSON null or as an object makes asString throw out
            // of deserialize.
            rootJson?.let {
                cards.add(
                    FeatureFlagrResponse(
                        rootJson.get(FLAG_KEY)?.asString,
                        rootJson.get(VARIANT_KEY)?.asString,
                        variantAttachment,
                    )
                )
            }
        }
        // The cards keep the order of the evaluationResults array.
        return FlagrResponse(cards)
    }

    companion object {
        private const val CARDS = "cards"
        private const val EVALUATION_RESULTS = "evaluationResults"
        private const val FLAG_ID = "flagID"
        private const val FLAG_KEY = "flagKey"
        private const val VARIANT_KEY = "variantKey"
        private const val VARIANT_ATTACHMENT = "variantAttachment"
        private const val VARIANT_ID = "variantID"
        private const val FEATURE = "feature"
        private const val FEATURE_ON = "on"
        private const val FEATURE_OFF = "off"
    }
}
