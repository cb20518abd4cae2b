/*
 * Gson-mapped auth error body with an error code and a description, both nullable.
 */
package ru.altavan.core_network.impl.entity

import com.google.gson.annotations.SerializedName

internal data class AuthErrorResponse(
    @SerializedName("error")
    val error: String?,
    @SerializedName("error_description")
    val errorDescription: String?
)
