/*
 * Holds one survey type string, serialized under the JSON key survey_type.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without a default, decoding fails if survey_type is absent.
 */
@Serializable
data class SurveyTypeConfig(
    @SerialName("survey_type") val surveyType: String,
)
