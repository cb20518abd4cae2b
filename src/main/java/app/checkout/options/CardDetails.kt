/*
 * Serializable pair of a card number and its expiry date string.
 */
package app.checkout.options

import java.io.Serializable

class CardDetails(val cardNumber: String, val cardExpireDate: String) : Serializable
