/*
 * Serializable amount with a private currency string, so only amount is readable.
 */
package app.services

import java.io.Serializable
import java.math.BigDecimal

class Money(val amount: BigDecimal, private val currency: String): Serializable
