/*
 * Serializable card details: number, expiry, CVC, a save-card flag and an optional owner name.
 */
package payment.model

import java.io.Serializable

class CardInfo(
    val cardDisplayName: String,
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvc: String,
    val isNeedSaveCard: Boolean,
    val ownerName: String? = null
) : Serializable
