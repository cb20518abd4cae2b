// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

/** Reads a card's EMV records through [provider]; this stand-in sends no command and reads an empty card. */
class EmvParser(private val provider: TransceiverInterface, private val contactLess: Boolean) {
    @Throws(NfcException::class)
    fun readEmvCard(): EmvCard = EmvCard()
}
