/*
 * Wraps a possibly null EmvCard for display, giving the masked number from the library formatter
 * and the expiry date formatted with the default locale; each getter returns null when there is no
 * card.
 */
package app.nfc

import ru.telvolin.nfccardreader.EmvCard
import ru.telvolin.nfccardreader.CardNumberFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class  CardInfo (private val card: EmvCard?) {
    fun getMaskedNumber(): String? = card?.let { CardNumberFormatter.mask(it.cardNumber, it.cardType) }

    fun getExpiryDate(): Date? = card?.expireDate

    fun formatExpiry(format: String = "MM/yy"): String? =
        getExpiryDate()?.let { SimpleDateFormat(format, Locale.getDefault()).format(it) }
}
