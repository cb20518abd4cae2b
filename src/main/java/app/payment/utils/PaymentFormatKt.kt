/*
 * Helpers for the payment code that build styled Spanned texts (autopayment confirmation, receipt
 * contact, mandatory info, promo), image URLs and normalised phones and amounts, and that
 * transliterate Cyrillic to Latin. Calls into optional modules (session, contacts, camera reader)
 * catch NoClassDefFoundError, so a missing module yields null or false instead of a crash. Text
 * builders call withAppearance and withTextColor before each append, so the order of calls sets
 * the styling of each piece. Both transliterate functions uppercase each character and then look
 * it up in transliterateChar.
 */
package app.payment.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData
import app.contacts.ContactsLoader
import app.payment.color.ColorResolver
import payment.model.CardType2
import app.payment.response.PaymentMandatoryInfo
import payment.model.SkinType
import app.paysdk.SdkSession
import app.payerror.PaySdkException
import app.phone.format.formatPhone
import androidx.core.content.ContextCompat
import autopayment.Promo
import java.io.IOException
import java.math.BigDecimal
import java.security.GeneralSecurityException
import pay.empty.ErrorCode
import pay.empty.PayError
import pay.text.SpannedTextBuilder
import payment.autopay.AutoPaymentInfo
import payment.autopay.AutoPaymentMode
import ru.telvolin.cameracardreader.MTSCameraCardReader
import ru.telvolin.paysdk.PaySdk

// The session module may be missing from the classpath, so its absence is tolerated.
internal fun initSdkSafely() {
    // Only NoClassDefFoundError is swallowed; any other throwable from clearStorage still
    // propagates.
    try {
        SdkSession.clearStorage()
    } catch (e: NoClassDefFoundError) {
    }
}

internal fun Context.buildImageUrlWithSuffix(imageUrl: String?): String? {
    if (imageUrl == null) {
        return null
    }
    return buildImageUrl(imageUrl)
}

internal fun Context.buildImageUrl(
    imageUrl: String,
    imageType: SkinType? = null
) = buildString {
    // Parts are joined with no separator: base URL, a cardSkin/ segment only for CARD_SKIN, then
    // two suffixes from resources.
    append(imageUrl)
    if (imageType == SkinType.CARD_SKIN) {
        append("cardSkin/")
    }
    append(getString(R.string.pf_setIpadImageSuffix))
    append(getString(R.string.pf_setWebpImageSuffix))
}

internal fun normalizePhone(phone: String): String {
    // Drops a leading 7 only from 11-character strings, e.g. "79161234567" becomes "9161234567";
    // "89161234567" is returned unchanged.
    return if (phone.length == 11 && phone.substring(0, 1) == "7") {
        phone.removeRange(0, 1)
    } else {
        phone
    }
}

internal fun BigDecimal.dropFractionIfWhole(): BigDecimal {
    // compareTo is used because BigDecimal.equals also compares scale. For 12.00 the remainder is
    // 0.00, so the result is 12; 12.50 is returned as is, and setScale(0) never has to round.
    return if (remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
        setScale(0)
    } else {
        this
    }
}

internal fun Intent.makeBrowsableIntent() = apply {
    action = Intent.ACTION_VIEW
    data = Uri.fromParts("https", "", null)
    addCategory(Intent.CATEGORY_BROWSABLE)
}

/**
 * Whitespace in dates and card names becomes a no-break space, so each of these values stays on
 * one line when the text wraps.
 */
internal fun Context.buildTransactionMessage(
    message: AutoPaymentInfo
): Spanned {
    val context = this
    return SpannedTextBuilder(context).apply {
        withAppearance(R.style.Text_16_M)
        withTextColor(ColorResolver.resolve(context, R.attr.PayWidgetType1))
        append(context.getString(R.string.add_autopay_commit_transaction_appear))
        append(" ${message.dateStart.replaceSpacesWithNbsp()},")
        append(" ${message.dateEnd.replaceSpacesWithNbsp()} ")
        append(context.getString(R.string.add_autopay_commit_on_card))

        // A new card without a display name shows a generic label. Other card types use
        // paymentLabel, which adds nothing when absent.
        when (message.paymentDetails.cardType) {
            CardType2.NEW_CARD -> {
                // Null and empty names both take the generic label, so the else branch always gets
                // a non-empty name.
                if (message.paymentDetails.cardInfo?.cardDisplayName.isNullOrEmpty()) {
                    append(" ${context.getString(R.string.add_autopay_commit_new_card)}")
                } else {
                    append(
                        " ${
                            message.paymentDetails.cardInfo?.cardDisplayName?.replaceSpacesWithNbsp()
                        }"
                    )
                }
            }

            else -> {
                append(
                    " ${
                        message.paymentDetails.paymentLabel.orEmpty().replaceSpacesWithNbsp()
                    }"
                )
            }
        }

        // ALL adds nothing more. Other modes reset the style; SINGLE_BALANCE then appends a
        // resource and SINGLE_SCHEDULE a space-prefixed string.
        if (message.mode != AutoPaymentMode.ALL) {
            withAppearance(R.style.Text_16_M)
            withTextColor(ColorResolver.resolve(context, R.attr.PayWidgetType1))
            if (message.mode == AutoPaymentMode.SINGLE_BALANCE) {
                appendResource(R.string.add_autopay_commit_after_target_account_refilling)
            }
            if (message.mode == AutoPaymentMode.SINGLE_SCHEDULE) {
                append(" ${context.getString(R.string.add_autopay_commit_on_schedule)}")
            }
        }
    }.build()
}

internal fun String.replaceSpacesWithNbsp(): String {
    // Each whitespace character, including tabs and newlines, becomes U+00A0.
    return replace("\\s".toRegex(), "\u00A0")
}

internal fun FiscalData.buildContactText(
    context: Context
): Spanned {
    val fiscalData = this
    return SpannedTextBuilder(context).apply {
        withAppearance(R.style.Text_14_M)
        var contact: String? = ""
        when (fiscalData.fiscalType) {
            ContactMethod.NONE -> {
                // do nothing.
            }

            ContactMethod.PHONE -> {
                contact = fiscalData.phone
                try {
                    if (!contact.isNullOrEmpty()) {
                        // Any exception from normalizing or formatting empties the contact, so the
                        // empty-contact message is shown instead.
                        contact = formatPhone(normalizePhone(contact))
                    }
                } catch (e: Exception) {
                    // A phone that cannot be formatted is treated as missing.
                    contact = ""
                }
            }

            ContactMethod.EMAIL -> contact = fiscalData.email
            else -> {
                // ignored
            }
        }
        // An empty contact gets one message in color type 3; otherwise a type 1 prefix is followed
        // by the contact in type 2.
        if (contact.isNullOrEmpty()) {
            withTextColor(ColorResolver.resolve(context, R.attr.PayWidgetType3))
            append(context.getString(R.string.substrait_contact_empty))
        } else {
            withTextColor(ColorResolver.resolve(context, R.attr.PayWidgetType1))
            append(context.getString(R.string.substrait_sendtoo))
            withTextColor(ColorResolver.resolve(context, R.attr.PayWidgetType2))
            append(" $contact")
        }
    }.build()
}

internal fun buildMandatoryInfoText(
    paymentMandatoryInfo: PaymentMandatoryInfo
): Spanned {
    // With a reference, every #reftext placeholder is replaced by an anchor built from its URL and
    // text; without one, the HTML is parsed unchanged.
    val messageHtml = paymentMandatoryInfo.text
    val link = paymentMandatoryInfo.reference?.let { info ->
        messageHtml.replace(
            "#reftext", "<a href='${info.extUrl}'>${info.text}</a>"
        )
    } ?: messageHtml
    return Html.fromHtml(link)
}

internal fun buildPromoText(promoParams: Promo): Spanned {
    // The placeholder is removed first, so the 68-character cap counts only title text.
    val result = StringBuilder(promoParams.title.replace("#reftext", ""))
    if (result.length > 68) {
        result.setLength(68)
    }
    // A blank title yields empty text and gets no link, even when a reference exists.
    if (result.isBlank()) {
        result.setLength(0)
        return Html.fromHtml(result.toString())
    }
    // The ending is chosen from the last character. A letter or digit gets "..."; a space after a
    // period is dropped; any other character except a period is replaced by "...". For example,
    // "Pay now!" becomes "Pay now...", "Done. " becomes "Done." and "Done." stays as it is.
    if (result.last().isLetterOrDigit()) {
        result.append("...")
    } else if (result.last().isWhitespace() && result[result.lastIndex - 1] == '.') {
        result.setLength(result.length - 1)
    } else if (result.last() != '.') {
        result.setLength(result.length - 1)
        result.append("...")
    }
    // A new placeholder is appended and then swapped for the anchor, so the link always comes
    // after the shortened title.
    if (promoParams.reference != null) {
        val link = result.append(" #reftext").toString().replace(
            oldValue = "#reftext",
            newValue = "<a href='${promoParams.reference?.extUrl}'>${promoParams.reference?.text}</a>"
        )
        return Html.fromHtml(link)
    }
    return Html.fromHtml(result.toString())
}

internal fun String.transliterate(): String {
    // The lookup result is lowercased unless the source character was uppercase, so multi-letter
    // results stay fully uppercase: "Жук" becomes "ZHuk".
    return fold(StringBuilder()) { builder, symbol ->
        val isUpperCase = symbol.isUpperCase()
        val transliteratedSymbol =
            symbol.uppercaseChar().transliterateChar().let { return@let if (isUpperCase) it else it.lowercase() }
        builder.append(transliteratedSymbol)
        return@fold builder
    }.toString()
}

internal fun String.transliterateLowercase(): String {
    return fold(StringBuilder()) { builder, symbol ->
        val transliteratedSymbol = symbol.uppercaseChar().transliterateChar().lowercase()
        builder.append(transliteratedSymbol)
        return@fold builder
    }.toString()
}

@Suppress("RemoveRedundantQualifierName")
internal fun Char.transliterateChar(): String {
    // Keys are uppercase Cyrillic only, so callers must uppercase first. The hard and soft signs
    // map to "", a plain space maps to "_", and any other character maps to itself.
    return when (this) {
        'А' -> "A"
        'Б' -> "B"
        'В' -> "V"
        'Г' -> "G"
        'Д' -> "D"
        'Е' -> "E"
        'Ё' -> "E"
        'Ж' -> "ZH"
        'З' -> "Z"
        'И' -> "I"
        'Й' -> "I"
        'К' -> "K"
        'Л' -> "L"
        'М' -> "M"
        'Н' -> "N"
        'О' -> "O"
        'П' -> "P"
        'Р' -> "R"
        'С' -> "S"
        'Т' -> "T"
        'У' -> "U"
        'Ф' -> "F"
        'Х' -> "H"
        'Ц' -> "C"
        'Ч' -> "CH"
        'Ш' -> "SH"
        'Щ' -> "SCH"
        '\u0020' -> "_"
        'Ъ' -> ""
        'Ы' -> "Y"
        'Ь' -> ""
        'Э' -> "E"
        'Ю' -> "U"
        'Я' -> "YA"
        else -> "$this"
    }
}

internal fun Context.loadDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

internal fun <T> MutableLiveData<T>.refreshLiveData() {
    // Setting the current value again notifies active observers even though nothing changed;
    // LiveData requires setValue on the main thread.
    this.setValue(this.getValue())
}

/**
 * Connection errors always get a fixed message; other errors use errorUserMessage, or a fixed
 * fallback when it is empty.
 */
internal fun PayError.getErrorMessage(): String {
    return when (errorType) {
        ErrorCode.ERROR_NETWORK_CONNECTION -> {
            "Что-то пошло не так. Проверьте соединение с\u00A0интернетом и попробуйте ещё раз"
        }

        else -> {
            errorUserMessage.ifEmpty { "Неизвестная ошибка" }
        }
    }
}

/**
 * Missing session classes give null; other exceptions from getToken propagate.
 */
internal fun getSdkToken(): String? {
    return try {
        SdkSession.getToken()
    } catch (e: NoClassDefFoundError) {
        null
    }
}

internal fun String.isTenDigitNumber(): Boolean {
    return length == 10
}

/**
 * false means either the contacts module is absent or it reports no support.
 */
internal fun isSdkAvailable(): Boolean {
    return try {
        ContactsLoader.supportsContacts()
    } catch (e: NoClassDefFoundError) {
        false
    }
}

@Throws(IOException::class, GeneralSecurityException::class)
internal fun Context.initSdkSession(envHost: Boolean, appSessionId: String): Boolean {
    return try {
        SdkSession.init(this, envHost, appSessionId)
        true
    } catch (e: NoClassDefFoundError) {
        false
    }
}

internal fun PaySdkException.logError() {
    // Code -1 is reported as an exception with its stack trace; any other code is reported through
    // payError's code and fatal flag.
    if (code == -1) {
        PaySdk.getInstance().apiService.trackException(
            message = localizedMessage,
            stackTrace = stackTraceToString()
        )
    } else {
        PaySdk.getInstance().apiService.trackErrorCode(
            errorCode = payError.errorCode,
            isFatal = payError.errorIsFatal
        )
    }
}

internal fun Context.checkCameraAvailable(): Boolean {
    return try {
        // Returns false when the reader classes cannot be loaded.
        MTSCameraCardReader.isCameraAvailable(this)
    } catch (e: NoClassDefFoundError) {
        false
    }
}

internal fun TextView.setDrawableStart(@DrawableRes resId: Int) {
    // Puts the drawable in the left slot at its intrinsic size and clears the other slots; a null
    // drawable removes the left one.
    setCompoundDrawablesWithIntrinsicBounds(context.loadDrawable(resId), null, null, null)
}
