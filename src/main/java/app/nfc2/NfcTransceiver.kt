package app.nfc2

import android.nfc.tech.IsoDep
import app.nfc.errors.NfcException
import app.nfc.transport.TransceiverInterface
import java.io.IOException

class NfcTransceiver(private val isoDepTag: IsoDep) : TransceiverInterface {
    @Throws(NfcException::class)
    override fun transceive(pCommand: ByteArray?): ByteArray = try {
        isoDepTag.transceive(pCommand)
    } catch (e: IOException) {
        throw NfcException(e.message)
    }
}
