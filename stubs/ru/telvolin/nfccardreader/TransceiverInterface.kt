// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

/** Sends one APDU command to the card and returns its answer. */
interface TransceiverInterface {
    @Throws(NfcException::class)
    fun transceive(pCommand: ByteArray?): ByteArray
}
