/*
 * Checks card-entry input, picks which field the form moves to as the user types, masks a card
 * number and reads a phone number's region. validateCardNumber and validateDate log an
 * ENTERING_CARD_ERROR metric naming the failed field, while isFormValid and both resolvers check
 * without logging. The resolvers map the current CardField plus the raw strings to Number, Date,
 * Cvv or Filled, and Filled maps only to itself.
 */
package card.binding

import mercado.binding.state.CardField
import app.card.CardDateCheck
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_mercado_card_binding.impl.presentation.entity.BankCardView
import com.google.i18n.phonenumbers.PhoneNumberUtil

class CardInputValidator(
    private val appMetricLogger: AppMetricLogger,
    private val phoneNumberUtil: PhoneNumberUtil
) {

    /**
     * Only exactly 16 characters pass, so 19-character input returns false and logs the
     * card_number error.
     */
    fun validateCardNumber(number: String): Boolean {
        val valid = number.length == 16
        if (!valid) {
            appMetricLogger.logEvent(
                event = AppMetricEvent.ENTERING_CARD_ERROR,
                params = mapOf("entering_card_error_field" to "card_number")
            )
        }
        return valid
    }

    fun validateDate(date: String, isEnableExpiredCard: Boolean): Boolean {
        val valid = CardDateCheck.isCardDateValid(date, isEnableExpiredCard)
        if (!valid) {
            appMetricLogger.logEvent(
                event = AppMetricEvent.ENTERING_CARD_ERROR,
                params = mapOf("entering_card_error_field" to "date")
            )
        }
        return valid
    }

    fun isCvvValid(cvv: String): Boolean = cvv.length == 3

    /**
     * Accepts 16 or 19 characters whatever the card type, and the date must be exactly four
     * characters before CardDateCheck is asked.
     */
    fun isFormValid(
        number: String,
        date: String,
        cvv: String,
        isEnableExpiredCard: Boolean
    ): Boolean {
        val isNumberValid = number.length == 16 || number.length == 19
        val isDateValid = date.length == 4 && CardDateCheck.isCardDateValid(date, isEnableExpiredCard)
        val isCvvValid = cvv.length == 3
        return isNumberValid && isDateValid && isCvvValid
    }

    /**
     * Leaves a field on length alone, without calling CardDateCheck. Example: in Date with "1225"
     * and cvv "" the result is Cvv; with cvv "123" it is Filled, skipping Cvv.
     */
    fun resolveStateOnInput(
        currentState: CardField,
        cardNumber: String,
        cardDate: String,
        cvv: String,
        cardType: BankCardView.CardType?
    ): CardField {
        val isNumberComplete = cardNumber.length == 16
        val isMirNumberComplete = isNumberComplete || cardNumber.length == 19

        return when (currentState) {
            CardField.Number -> {
                // Only a MIR card may finish the number at 19 characters; for other types, or a
                // null type, 19 digits stay in Number.
                if (cardType == BankCardView.CardType.MIR) {
                    if (isMirNumberComplete) CardField.Date else CardField.Number
                } else {
                    if (isNumberComplete) CardField.Date else CardField.Number
                }
            }

            CardField.Date -> {
                if (cardDate.length == 4) {
                    if (cvv.length == 3) CardField.Filled else CardField.Cvv
                } else {
                    CardField.Date
                }
            }

            CardField.Cvv -> {
                if (cvv.length == 3) CardField.Filled else CardField.Cvv
            }

            CardField.Filled -> CardField.Filled
        }
    }

    /**
     * Same transitions as resolveStateOnInput, except that leaving Date needs a date that passes
     * CardDateCheck with isEnableExpiredCard, so a four-character but rejected date stays in Date.
     */
    fun resolveNextState(
        number: String,
        date: String,
        cvv: String,
        currentState: CardField,
        isEnableExpiredCard: Boolean,
        cardType: BankCardView.CardType?
    ): CardField {
        val isNumberComplete = number.length == 16
        val isNumberValidMir = isNumberComplete || number.length == 19
        val isDateValid = date.length == 4 && CardDateCheck.isCardDateValid(date, isEnableExpiredCard)
        val isCvvValid = cvv.length == 3

        return when (currentState) {
            CardField.Number -> {
                if (cardType == BankCardView.CardType.MIR) {
                    if (isNumberValidMir) CardField.Date else CardField.Number
                } else {
                    if (isNumberComplete) CardField.Date else CardField.Number
                }
            }
            CardField.Date -> {
                when {
                    isDateValid && isCvvValid -> CardField.Filled
                    isDateValid -> CardField.Cvv
                    else -> CardField.Date
                }
            }
            CardField.Cvv -> {
                if (isCvvValid) CardField.Filled else CardField.Cvv
            }
            CardField.Filled -> CardField.Filled
        }
    }

    /**
     * Needs at least 6 characters or substring throws. For "1234567890123456" the result is "1234
     * 56 •• •••• 3456", keeping the first six and last four digits.
     */
    fun maskCardNumber(number: String): String =
        "${number.substring(0..3)} ${number.substring(4..5)} •• •••• ${number.takeLast(4)}"

    /**
     * Returns a region code rather than a formatted number, or an empty string when parsing or
     * lookup fails.
     */
    fun formatPhoneNumber(phoneNumber: String): String {
        return runCatching {
            // With a null default region, parse accepts only international numbers starting with a
            // plus; others throw and end in the empty result.
            val phone = phoneNumberUtil.parse(phoneNumber, null)
            // When the number matches no single region, falls back to the main region of its
            // country calling code.
            phoneNumberUtil.getRegionCodeForNumber(phone) ?: phoneNumberUtil.getRegionCodeForCountryCode(phone.countryCode)
        }.getOrNull().orEmpty()
    }
}
