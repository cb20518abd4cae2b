/*
 * Gson model holding the list of problem groups, which is null when the field is absent.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class AvailableUserProblemsResponse(
    @SerializedName("problemGroups")
    val problemGroups: List<UserProblem>?,
)
