/*
 * Gson model of an evaluation response whose "evaluationResults" array may be absent, giving null.
 */
package ru.altavan.core_flagr.impl.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_flagr.api.entity.FeatureFlagrResponse

data class FlagrResponse(
    @SerializedName("evaluationResults") val features: List<FeatureFlagrResponse>?
)
