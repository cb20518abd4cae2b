package auth

import H7.e_2
import H7.f_2
import H7.k_2
import countries.CountryProvider
import app.data.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.addPlusPrefix
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_ui.country_picker_util.Country
import app.config.UserSessionStorage

class PhoneNumberService(
    private val phoneNumberUtil: f_2,
    private val datastoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val flagrConfigRepository: FlagrConfigRepository
) {

    suspend fun findCountryByIso(iso: String): Country {
        return withContext(Dispatchers.IO) {
            val countries = CountryProvider.getCountries()
            // Falls back to Russia when the ISO code is not in the list
            countries.find { it.iso2 == iso }
                ?: countries.first { it.iso2 == "ru" }
        }
    }

    fun isValidNumber(number: String, country: Country?): Boolean {
        return try {
            // A number that fails to parse yields null here, and any exception from validation
            // makes the result false.
            val phoneNumber = parseNumber(number, country?.iso2)
            phoneNumberUtil.J(phoneNumber)
        } catch (e: Exception) {
            false
        }
    }

    fun formatNationalNumber(phoneNumber: String): String {
        return try {
            val phoneNumberParsed = phoneNumberUtil.X(phoneNumber, null)
            // Falls back to the second formatting call when the first returns null; any failure
            // gives an empty string.
            phoneNumberUtil.E(phoneNumberParsed)
                ?: phoneNumberUtil.D(phoneNumberParsed.c())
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

    fun buildPhoneInfo(country: Country?): PhoneInfo? {
        // Returns null when no example mobile number exists for the region.
        val phoneExample = getExampleMobileNumber(country?.iso2) ?: return null
        // When the country code differs from the example's calling code, the country code is
        // appended after the example's prefixed calling code.
        val countryCode = if (country?.countryCode == phoneExample.c()) {
            phoneExample.c().addPlusPrefix()
        } else {
            phoneExample.c().addPlusPrefix() + country?.countryCode
        }
        // Length counts the prefixed code plus the digits of the example number, so the mask
        // length matches a full entry.
        val phoneLength = countryCode.length + phoneExample.f().toString().length
        return PhoneInfo(
            length = phoneLength,
            countryCode = countryCode,
            mask = phoneExample.f()
                .toString()
                .maskDigits(phoneNumberUtil, country?.iso2)
        )
    }

    suspend fun isUnauthorizedSupportEnabled2(): Boolean {
        // Treats a missing flag value as disabled.
        return flagrConfigRepository.getSupportAddressesConfig().isUnauthorizedSupportEnabled() ?: false
    }

    suspend fun saveRegion(regionCode: String) {
        datastoreRepository.setRegionCode(regionCode)
    }

    suspend fun clearEncryptedSettings() {
        encryptedSettingsRepository.clearPushToken()
    }

    private fun parseNumber(number: String, defaultRegion: String?): k_2? {
        return try {
            // Region codes are upper-cased before parsing; a null region is passed through as
            // null.
            phoneNumberUtil.Z(number, defaultRegion?.uppercase())
        } catch (e: e_2) {
            null
        }
    }

    private fun getExampleMobileNumber(iso2: String?): k_2? {
        return try {
            phoneNumberUtil.v(iso2?.uppercase(), f_2.c_2.MOBILE)
        } catch (e: Exception) {
            null
        }
    }

}
