/*
 * Gson-mapped problem entry; every field is nullable, and its reasons arrive as a nested list of
 * UserProblemReason.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class UserProblem(
    @SerializedName("id") val id: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("reasons") val reasons: List<UserProblemReason>?
)
