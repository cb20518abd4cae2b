/*
 * Decodes an NPS-survey flag and its CauseItem list from JSON.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to false and an empty list.
 */
@Serializable
data class SurveyNpsCauseConfig(
    @SerialName("is_default_max_value_choosen_nps")
    val isDefaultMaxValueChoosenNps: Boolean = false,
    @SerialName("survey_nps")
    val surveyNps: List<CauseItem> = listOf()
)
