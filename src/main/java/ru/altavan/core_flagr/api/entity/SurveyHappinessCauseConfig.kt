/*
 * Decodes a happiness-survey flag and its CauseItem list from JSON.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to false and an empty list.
 */
@Serializable
data class SurveyHappinessCauseConfig(
    @SerialName("is_default_max_value_choosen_happiness")
    val isDefaultMaxValueChoosenHappiness: Boolean = false,
    @SerialName("survey_happiness")
    val surveyHappiness: List<CauseItem> = listOf()
)
