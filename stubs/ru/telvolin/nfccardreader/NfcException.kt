// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

import java.io.IOException

/** A failed exchange with the card. */
class NfcException(message: String?) : IOException(message)
