/*
 * Closed set of reader events; only CardRead carries data, and the rest are singleton objects.
 */
package app.nfc

sealed class NfcEvent {
    object AdapterOff : NfcEvent()
    object AdapterOn : NfcEvent()
    object ForegroundEnabled : NfcEvent()
    class CardRead(val card: CardInfo) : NfcEvent()
    object ReadFailed : NfcEvent()
    object CardEmpty : NfcEvent()
    object TagDiscovered : NfcEvent()
    object ForegroundDisabled : NfcEvent()
}
