// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

import java.util.Date

/** A card as the EMV parser read it; every field is empty when nothing was read. */
class EmvCard(
    val cardNumber: String? = null,
    val cardType: String? = null,
    val expireDate: Date? = null,
) {
    /** True when the card gave no number. */
    val isEmpty: Boolean
        get() = cardNumber.isNullOrEmpty()
}
