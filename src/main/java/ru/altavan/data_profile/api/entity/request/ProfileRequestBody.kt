/*
 * Gson body for profile fields, in which three properties use other keys: lastName as surname,
 * promotionNotification as marketingNotification and rideNotification as scooterNotification.
 */
package ru.altavan.data_profile.api.entity.request

import com.google.gson.annotations.SerializedName

data class ProfileRequestBody(
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val lastName: String?,
    @SerializedName("cpf") val cpf: String?,
    @SerializedName("rut") val rut: String?,
    @SerializedName("marketingNotification") val promotionNotification: Boolean?,
    @SerializedName("scooterNotification") val rideNotification: Boolean?
)
