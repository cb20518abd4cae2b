/*
 * Gson-mapped reason nested in a UserProblem; all three fields are nullable, so absent keys give
 * null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class UserProblemReason(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?
)
