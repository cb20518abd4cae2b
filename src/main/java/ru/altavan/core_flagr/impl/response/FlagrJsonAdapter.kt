package ru.altavan.core_flagr.impl.response

import android.util.Log
import com.google.gson.h_2
import com.google.gson.i_2
import com.google.gson.j_2
import java.lang.reflect.Type
import ru.altavan.core_flagr.api.entity.FeatureFlagrResponse

/**
 * Builds a FlagrResponse from a Flagr evaluation payload, one card per result object.
 */
internal class FlagrJsonAdapter : i_2<FlagrResponse> {
    override fun deserialize(
        json: j_2?,
        typeOfT: Type?,
        context: h_2?
    ): FlagrResponse {
        val cards = mutableListOf<FeatureFlagrResponse>()
        // A missing or non-array evaluationResults yields an empty list rather than an error.
        val jArray = json?.g()?.t(EVALUATION_RESULTS)
        jArray?.forEach { result ->
            val rootJson = result.g()
            val variantAttachment = rootJson?.r(VARIANT_ATTACHMENT)?.g()
            val featuresMap = mutableMapOf<String, Any?>()
            // When the attachment nests its values under "feature", only that object's entries are
            // taken.
            if (variantAttachment?.r(FEATURE) != null) {
                variantAttachment.r(FEATURE)?.g()?.q()?.forEach { entry ->
                    featuresMap[entry.key] = entry.value.c()
                }
            } else {
                // Otherwise top-level entries are kept only where m() holds; a failing entry is
                // logged and skipped, not fatal.
                variantAttachment?.q()?.forEach { entry ->
                    try {
                        if (entry.value.m()) {
                            featuresMap[entry.key] = entry.value.c()
                        }
                    } catch (e: Exception) {
                        Log.d("flagr parsing error", e.message.toString())
                    }
                }
            }
            // A result that is not a JSON object adds no card, so cards can be fewer than results.
            rootJson?.let {
                cards.add(
                    FeatureFlagrResponse(
                        rootJson.r(FLAG_KEY)?.i(),
                        rootJson.r(VARIANT_KEY)?.i() == FEATURE_ON,
                        rootJson.r(FLAG_ID)?.e(),
                        rootJson.r(VARIANT_ID)?.e(),
                        rootJson.r(VARIANT_KEY)?.i(),
                        featuresMap,
                        variantAttachment?.g().toString()
                    )
                )
            }
        }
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
