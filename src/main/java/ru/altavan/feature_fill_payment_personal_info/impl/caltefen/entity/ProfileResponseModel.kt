/*
 * Holds profile data: nullable name, cpf, rut, email and Base64 avatar strings, plus two non-null
 * notification flags.
 */
package ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity

data class ProfileResponseModel(
    val name: String?,
    val lastName: String?,
    val cpf: String?,
    val rut: String?,
    val email: String?,
    val promotionNotification: Boolean,
    val rideNotification: Boolean,
    val avatarBase64: String?
)
