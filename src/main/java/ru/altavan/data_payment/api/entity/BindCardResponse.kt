/*
 * Card-binding reply with a nullable 3-D Secure flag plus nullable acsUrl, paReq and md.
 */
package ru.altavan.data_payment.api.entity

data class BindCardResponse(
    val needSecure3D: Boolean?,
    val acsUrl: String?,
    val paReq: String?,
    val md: String?
)
