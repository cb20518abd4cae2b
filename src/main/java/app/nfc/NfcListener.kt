/*
 * Single callback for every NfcEvent; NfcManager both implements it and forwards through it.
 */
package app.nfc

interface NfcListener {
    fun onEvent(data: NfcEvent)
}
