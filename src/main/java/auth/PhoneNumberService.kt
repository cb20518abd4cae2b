/*
 * Wraps libphonenumber checks and formatting around the app's Country list, and passes a few calls
 * through to preferences, session storage and the remote flag config. The number methods catch
 * failures and return false, an empty string or null instead of throwing. buildPhoneInfo takes the
 * library's example mobile number for the chosen country and derives the input length, the code
 * prefix and a masked example from it.
 */
package auth

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import countries.CountryProvider
import app.data.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.phone.addPlusPrefix
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_ui.country_picker_util.Country
import app.config.UserSessionStorage

class PhoneNumberService(
    private val phoneNumberUtil: PhoneNumberUtil,
    private val datastoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val flagrConfigRepository: FlagrConfigRepository
) {

    /**
     * Runs the country list lookup on the IO dispatcher; first throws if the list has no "ru"
     * entry.
     */
    suspend fun findCountryByIso(iso2: String): Country {
        return withContext(Dispatchers.IO) {
            val countries = CountryProvider.getCountries()
            // Falls back to Russia when the ISO code is not in the list
            countries.find { it.iso2 == iso2 }
                ?: countries.first { it.iso2 == "ru" }
        }
    }

    /**
     * The country serves as the default region, so numbers without a country code are read as
     * local to it; with a null country such numbers cannot parse. Any exception gives false.
     */
    fun isValidNumber(number: String, country: Country?): Boolean {
        return try {
            val phoneNumber = parseNumber(number, country?.iso2)
            phoneNumberUtil.isValidNumber(phoneNumber)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns a region code, not a formatted number: the region that matches the number, or else
     * the main region for its calling code. With no default region the input must carry its own
     * country code, and any failure gives an empty string.
     */
    fun formatNationalNumber(phoneNumber: String): String {
        return try {
            val phoneNumberParsed = phoneNumberUtil.parse(phoneNumber, null)
            phoneNumberUtil.getRegionCodeForNumber(phoneNumberParsed)
                ?: phoneNumberUtil.getRegionCodeForCountryCode(phoneNumberParsed.countryCode)
        } catch (throwable: Throwable) {
            ""
        }
    }

    fun formatPhoneNumber(phoneNumber: String): String {
        return try {
            phoneNumber.formatInternational(phoneNumberUtil, null)
        } catch (throwable: Throwable) {
            ""
        }
    }

    /**
     * Returns null when the library has no mobile example for the region. If the country's code
     * equals the example's, only the example's code is prefixed; otherwise the country's code is
     * appended after it. The length adds the prefix string's length to the national number's digit
     * count, so a two-character prefix and a ten-digit example give 12.
     */
    fun buildPhoneInfo(country: Country?): PhoneInfo? {
        val phoneExample = getExampleMobileNumber(country?.iso2) ?: return null
        val countryCode = if (country?.countryCode == phoneExample.countryCode) {
            phoneExample.countryCode.addPlusPrefix()
        } else {
            phoneExample.countryCode.addPlusPrefix() + country?.countryCode
        }
        val phoneLength = countryCode.length + phoneExample.nationalNumber.toString().length
        return PhoneInfo(
            length = phoneLength,
            countryCode = countryCode,
            exampleNumber = phoneExample.nationalNumber
                .toString()
                .maskDigits(phoneNumberUtil, country?.iso2)
        )
    }

    /**
     * A missing flag value counts as disabled.
     */
    suspend fun isUnauthorizedSupportEnabled(): Boolean {
        return flagrConfigRepository.getSupportAddressesConfig().isUnauthorizedSupportEnabled ?: false
    }

    suspend fun saveRegion(iso2: String) {
        datastoreRepository.saveLastRegionCode(iso2)
    }

    suspend fun clearEncryptedSettings() {
        encryptedSettingsRepository.clearPushToken()
    }

    /**
     * Region codes are uppercased because the library keys regions by uppercase codes such as RU;
     * raw input is kept on the parsed number.
     */
    private fun parseNumber(number: String, defaultRegion: String?): Phonenumber.PhoneNumber? {
        return try {
            phoneNumberUtil.parseAndKeepRawInput(number, defaultRegion?.uppercase())
        } catch (e: NumberParseException) {
            null
        }
    }

    /**
     * Any exception, like a region the library does not know, yields null.
     */
    private fun getExampleMobileNumber(iso2: String?): Phonenumber.PhoneNumber? {
        return try {
            phoneNumberUtil.getExampleNumberForType(iso2?.uppercase(), PhoneNumberUtil.PhoneNumberType.MOBILE)
        } catch (e: Exception) {
            null
        }
    }

}
