/*
 * Sends raw command bytes to an IsoDep tag and returns the tag's reply, turning any IOException
 * into an NfcException that carries the same message.
 */
package app.nfc2

import android.nfc.tech.IsoDep
import ru.telvolin.nfccardreader.NfcException
import ru.telvolin.nfccardreader.TransceiverInterface
import java.io.IOException

class NfcTransceiver(private val isoDepTag: IsoDep) : TransceiverInterface {
    @Throws(NfcException::class)
    override fun transceive(pCommand: ByteArray?): ByteArray = try {
        isoDepTag.transceive(pCommand)
    } catch (e: IOException) {
        throw NfcException(e.message)
    }
}
