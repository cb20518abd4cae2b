/*
 * Card-binding reply with a nullable 3-D Secure flag, confirmation URL and bank card, where the
 * card number is non-null.
 */
package ru.altavan.data_payment.api.entity

data class  BindPrirotecCardResponse(
    val needSecure3D: Boolean?,
    val confirmationUrl: String?,
    val bankCard: BankCard?
) {
    data class BankCard(
        val cardNumber: String,
        val cardType: String?
    )
}
