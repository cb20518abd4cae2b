// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

/** Formats a card number for display. */
object CardNumberFormatter {
    /** The number's digits in groups of four, as a card is written; null without a number. */
    @JvmStatic
    fun mask(cardNumber: String?, cardType: String?): String? {
        val digits = cardNumber?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() } ?: return null
        return digits.chunked(4).joinToString(" ")
    }
}
