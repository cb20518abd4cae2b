/*
 * Builds the encryption settings for card payments and checks the fields of a card-entry form.
 * loadConfigForLocation asks the payment settings API for acquiring data using the device's
 * geolocation. On error it retries once without location, then fetches a public key from the
 * acquiring base URL. The resulting CryptogramConfiguration is meant to be passed to
 * createCryptogram with the entered card data. The other methods are checks over the number, date
 * and CVV strings: two step functions move the form through Number, Date, Cvv and Filled, and the
 * date and card-number single-field checks also log an error metric when they fail.
 */
package app.card.form

import api.result.ApiResult
import app.cardbinding.CryptogramConfiguration
import app.payment5.CardExpiryValidator
import cardbinding.CardInputField
import geo.location.GeoLocationProvider
import metrics.AppMetricLogger
import payment.PaymentSettingsApi
import app.quasavia.QuasaViaApi
import ru.quasavia.sdk.card.Card
import ru.quasavia.sdk.card.CardType
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.entity.PreferredAcquiringConfig
import ru.altavan.data_gatewayclient.api.entity.AcquiringData
import ru.altavan.feature_card_binding.impl.presentation.entity.BankCardView

class CardFormValidator(
    private val gatewayRepository: PaymentSettingsApi,
    private val geoLocationInteractor: GeoLocationProvider,
    private val quasaViaRepository: QuasaViaApi,
    private val appMetricLogger: AppMetricLogger,
) {
    companion object {
        /**
         * Every use compares a length to this with ==, so it acts as an exact length rather than a
         * lower bound.
         */
        private const val NUMBER_MIN_LENGTH = 16
        private const val CVV_LENGTH = 3
        private const val DATE_LENGTH = 4
    }

    suspend fun loadConfigForLocation(): CryptogramConfiguration {
        val geoLocation = geoLocationInteractor.getGeoLocation()
        // A missing geolocation does not stop the request: country and city become empty strings.
        val countryCode = geoLocation?.countryCode.orEmpty()
        val cityName = geoLocation?.cityName.orEmpty()

        // Only this located request asks for caching; the fallback in loadAcquiringConfig sends
        // null location and saveToCache = false.
        val acquiringResult = gatewayRepository.getAcquiring(
            countryCode = countryCode,
            cityName = cityName,
            priorityAcquiring = PreferredAcquiringConfig.Acquiring.QUASAVIA,
            saveToCache = true
        )
        // An error here triggers one location-free retry instead of failing, so the caller always
        // gets a configuration object, possibly with empty fields.
        return when (acquiringResult) {
            is ApiResult.ApiResultError -> loadAcquiringConfig()
            is ApiResult.ApiResultSuccess -> loadCryptogramConfig(acquiringResult)
        }
    }

    private suspend fun loadCryptogramConfig(acquiring: ApiResult.ApiResultSuccess<AcquiringData>): CryptogramConfiguration {
        // Missing settings give an empty publicId and a null baseUrl, which is still passed on to
        // the key request.
        val publicId = acquiring.data.settings?.publicId.orEmpty()
        val baseUrl = acquiring.data.settings?.baseUrl
        val (publicKey, version) = fetchPublicKey(baseUrl)
        return CryptogramConfiguration(
            publicId = publicId,
            publicKey = publicKey,
            version = version
        )
    }

    /**
     * The retry's result is not checked for an error type: a failure simply yields an empty
     * publicId and null baseUrl, and the key fetch still runs.
     */
    private suspend fun loadAcquiringConfig(): CryptogramConfiguration {
        val acquiringResult = gatewayRepository.getAcquiring(
            countryCode = null,
            cityName = null,
            priorityAcquiring = PreferredAcquiringConfig.Acquiring.QUASAVIA,
            saveToCache = false
        )
        val data = (acquiringResult as? ApiResult.ApiResultSuccess)?.data
        val publicId = data?.settings?.publicId.orEmpty()
        val baseUrl = data?.settings?.baseUrl
        val (publicKey, version) = fetchPublicKey(baseUrl)
        return CryptogramConfiguration(
            publicId = publicId,
            publicKey = publicKey,
            version = version
        )
    }

    /**
     * Kotlin's substringAfter and substringBefore return the whole string when the marker is
     * absent, so input without PEM markers passes through unchanged. Line breaks are kept:
     * "-----BEGIN PUBLIC KEY-----\nABC\n-----END PUBLIC KEY-----" yields "\nABC\n".
     */
    private fun extractPublicKeyBody(responsePublicKey: String): String =
        try {
            responsePublicKey
                .substringAfter("-----BEGIN PUBLIC KEY-----")
                .substringBefore("-----END PUBLIC KEY-----")
        } catch (e: Exception) {
            ""
        }

    /**
     * Both a failed request and missing response fields end as an empty key and version 0. These
     * values go into CryptogramConfiguration without further checks.
     */
    private suspend fun fetchPublicKey(baseUrl: String?): Pair<String, Int> {
        val publicKeyResult = quasaViaRepository.getPublicKey(baseUrl)
        return when (publicKeyResult) {
            is ApiResult.ApiResultError -> {
                "" to 0
            }
            is ApiResult.ApiResultSuccess -> {
                extractPublicKeyBody(publicKeyResult.data.publicKey.orEmpty()) to
                (publicKeyResult.data.version ?: 0)
            }
        }
    }

    /**
     * Only the SDK's VISA, MASTERCARD and MIR types are mapped. Any other type, or an exception
     * from the SDK, gives null, and the state functions treat null like any non-MIR card.
     */
    fun detectCardType(cardNumber: String): BankCardView.CardType? =
        try {
            when {
                (CardType.getType(cardNumber) == ru.quasavia.sdk.card.CardType.VISA) -> BankCardView.CardType.VISA
                (CardType.getType(cardNumber) == ru.quasavia.sdk.card.CardType.MASTERCARD) -> BankCardView.CardType.MASTER
                (CardType.getType(cardNumber) == ru.quasavia.sdk.card.CardType.MIR) -> BankCardView.CardType.MIR
                else -> null
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Any exception from the SDK becomes null, so callers must handle a null cryptogram.
     */
    fun createCryptogram(
        cardNumber: String,
        date: String,
        cvv: String,
        cryptogramConfiguration: CryptogramConfiguration
    ): String? = try {
        Card.createHexPacketFromData(
            cardNumber,
            date,
            cvv,
            cryptogramConfiguration.publicId,
            cryptogramConfiguration.publicKey,
            cryptogramConfiguration.version
        )
    } catch (e: Exception) {
        null
    }

    fun computeNextState(
        currentState: CardInputField,
        cardNumber: String,
        cardDate: String,
        cvv: String,
        cardType: BankCardView.CardType?
    ): CardInputField {
        // Example: a 16-digit number that fails the checksum stays at Number. A 19-digit MIR
        // number moves to Date without a checksum, while a 19-digit Visa number stays at Number.
        val isCardNumberValid = cardNumber.length == NUMBER_MIN_LENGTH &&
                Card.isValidNumber(cardNumber)

        return when (currentState) {
            CardInputField.Number -> {
                // MIR cards may have 19 digits and then skip the checksum validation
                if (cardType == BankCardView.CardType.MIR)
                    if (isCardNumberValid || (cardNumber.length == 19)) {
                        CardInputField.Date
                    } else {
                        CardInputField.Number
                    }
                else if (isCardNumberValid) {
                    CardInputField.Date
                } else {
                    CardInputField.Number
                }
            }
            // Only the date's length is checked here, not expiry; nextFormState adds the expiry
            // check. A 4-character date with a CVV already 3 long jumps straight to Filled,
            // skipping Cvv.
            CardInputField.Date -> {
                if (cardDate.length == DATE_LENGTH) {
                    if (cvv.length == CVV_LENGTH) {
                        CardInputField.Filled
                    } else {
                        CardInputField.Cvv
                    }
                } else {
                    CardInputField.Date
                }
            }
            CardInputField.Cvv -> {
                if (cvv.length == CVV_LENGTH) {
                    CardInputField.Filled
                } else {
                    CardInputField.Cvv
                }
            }
            // Filled is terminal: no branch leads out of it, so going back to an earlier field
            // needs a new state from outside.
            CardInputField.Filled -> {
                CardInputField.Filled
            }
        }
    }

    fun isFormValid(number: String, date: String, cvv: String, isEnableExpiredCard: Boolean): Boolean {
        // A 19-character number passes without a checksum check only for MIR cards, matching the
        // MIR-only rule in the state functions; any other 19-character number needs the checksum.
        val isNumberValid = (number.length == NUMBER_MIN_LENGTH && Card.isValidNumber(number)) ||
                (number.length == 19 && (detectCardType(number) == BankCardView.CardType.MIR || Card.isValidNumber(number)))
        // The length check short-circuits, so the expiry validator only ever sees 4-character
        // strings. Unlike isDateValid below, this path logs no metric.
        val isDateValid = date.length == DATE_LENGTH && CardExpiryValidator.isExpiryDateValid(date, isEnableExpiredCard)
        val isCvvValid = cvv.length == CVV_LENGTH
        return isNumberValid && isDateValid && isCvvValid
    }

    fun maskCardNumber(number: String): String {
        // Assumes at least 16 characters; a shorter number throws. The last block shows the last
        // four characters.
        return number.substring(0..3) + " " +
                number.substring(4..5) + " " + "••" + " " + "••••" + " " +
                number.substring(number.length - 4)
    }

    /**
     * Same transitions as computeNextState, except that the Date step also requires
     * CardExpiryValidator to accept the date.
     */
    fun nextFormState(
        number: String,
        date: String,
        cvv: String,
        currentState: CardInputField,
        isEnableExpiredCard: Boolean,
        cardType: BankCardView.CardType?
    ): CardInputField {
        val isCardNumberValid = number.length == NUMBER_MIN_LENGTH && Card.isValidNumber(number)
        val isDateValid = date.length == DATE_LENGTH && CardExpiryValidator.isExpiryDateValid(date, isEnableExpiredCard)
        return when (currentState) {
            CardInputField.Number -> {
                if (cardType == BankCardView.CardType.MIR)
                    if (isCardNumberValid || (number.length == 19)) {
                        CardInputField.Date
                    } else {
                        CardInputField.Number
                    }
                else if (isCardNumberValid) {
                    CardInputField.Date
                } else {
                    CardInputField.Number
                }
            }
            CardInputField.Date -> {
                // Example: an expired date with a 3-digit CVV and isEnableExpiredCard false fails
                // isDateValid (if the validator rejects it) and stays at Date rather than reaching
                // Filled.
                if (isDateValid && cvv.length == CVV_LENGTH) {
                    CardInputField.Filled
                } else if (isDateValid && cvv.length != CVV_LENGTH) {
                    CardInputField.Cvv
                } else {
                    CardInputField.Date
                }
            }
            CardInputField.Cvv -> {
                if (cvv.length == CVV_LENGTH) {
                    CardInputField.Filled
                } else {
                    CardInputField.Cvv
                }
            }
            CardInputField.Filled -> {
                CardInputField.Filled
            }
        }
    }

    /**
     * No length check here, unlike isFormValid. Every failing call logs one ENTERING_CARD_ERROR
     * event, so repeated checks of the same bad date log repeatedly.
     */
    fun isDateValid(date: String, isEnableExpiredCard: Boolean): Boolean =
        CardExpiryValidator.isExpiryDateValid(date, isEnableExpiredCard).also { isValid ->
            if (!isValid)
                appMetricLogger.log(AppMetricEvent.ENTERING_CARD_ERROR, mapOf("entering_card_error_field" to "date"))
        }

    /**
     * Counts characters only; the characters are not checked to be digits.
     */
    fun isCvvValid(cvv: String): Boolean = (cvv.length == CVV_LENGTH)

    /**
     * The checksum runs only at exactly 16 characters. Any other length returns true and logs
     * nothing, so shorter input during typing raises no metric.
     */
    fun isCardNumberValid(number: String): Boolean = (if(number.length == NUMBER_MIN_LENGTH) Card.isValidNumber(number) else true).also { isValid ->
        if (!isValid)
            appMetricLogger.log(AppMetricEvent.ENTERING_CARD_ERROR, mapOf("entering_card_error_field" to "card_number"))
    }
}
