/*
 * Gson model of a user with last name, first name, email and cpf, each nullable so missing keys
 * read as null.
 */
package ru.altavan.data_pix_payment.api.entity

import com.google.gson.annotations.SerializedName

data class PixUserInfo(
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("cpf") val cpf: String?
)
