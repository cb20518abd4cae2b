/*
 * Resolves support contact addresses from the remote flag configuration, and picks Telegram, Viber
 * and WhatsApp links by region. Each resolve method loads the support addresses config and derives
 * an uppercase region code from the stored settings and preferences, the caller's selection or the
 * phone country. It returns a region-specific entry only when that entry is non-blank, and
 * otherwise the general address. The Facebook, email and rules getters return the configured
 * value, or an empty string when it is null.
 */
package app.status

import app.config.UserSessionStorage
import app.data.AppPreferences
import app.util3.PhoneNumberHelper
import ru.altavan.core_flagr.api.FlagrConfigRepository

/**
 * Holds no state of its own, so every call reads the repositories again and follows the latest
 * stored config and settings.
 */
class SupportContactProvider(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val phoneNumberManager: PhoneNumberHelper
) {

    suspend fun fetchFacebookLink(): String = flagrConfigRepository.getSupportAddressesConfig().facebookLink.orEmpty()

    /**
     * Unlike the other getters, this one does not suspend and reads the links config rather than
     * the support addresses config.
     */
    fun getRulesUrl2(): String = flagrConfigRepository.getLinksConfig().rulesUrl.orEmpty()

    /**
     * Returns the stored culture as it is, with no uppercasing or fallback, unlike the region code
     * derived in the resolve methods.
     */
    suspend fun fetchSavedRegionCode(): String {
        return encryptedSettingsRepository.getCulture()
    }

    suspend fun fetchSupportEmail(): String = flagrConfigRepository.getSupportAddressesConfig().supportEmail.orEmpty()

    suspend fun resolveTelegramLink(selectedRegionCode: String?): String {
        // The stored preference value is read only when the session holds a non-blank user id.
        // Otherwise authToken is an empty string and the lookup falls through to the selected or
        // phone region.
        val userIsGuide = !encryptedSettingsRepository.getUserId().isNullOrBlank()
        val supportAddressesConfig = flagrConfigRepository.getSupportAddressesConfig()
        val authToken = if (userIsGuide) dataStoreRepository.getAuthToken() else ""
        // Stored value first, then the selected region, then the phone number's country
        val regionCode = (authToken.takeIf { it.isNullOrBlank().not() } ?: (selectedRegionCode ?: phoneNumberManager.getCountryIso())).uppercase()

        // A region branch is taken only when its entry is non-blank, so a blank regional link
        // falls back to supportTelegram. Example: selectedRegionCode "kz" with no user id gives
        // "KZ". If jetTg.countryKz is "", the else branch returns supportTelegram, or "" if that
        // is null. An empty selectedRegionCode is not null, so the phone country is skipped and
        // the else branch applies.
        return when {
            regionCode == "KZ" && supportAddressesConfig.jetTg?.countryKz.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryKz ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "UA" && supportAddressesConfig.jetTg?.countryUa.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryUa ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "AM" && supportAddressesConfig.jetTg?.countryAm.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryAm ?: supportAddressesConfig.supportTelegram.orEmpty()
            // The BY code reads the countryRb field.
            regionCode == "BY" && supportAddressesConfig.jetTg?.countryRb.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryRb ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "AZ" && supportAddressesConfig.jetTg?.countryAz.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryAz ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "RS" && supportAddressesConfig.jetTg?.countryRs.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryRs ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "KG" && supportAddressesConfig.jetTg?.countryKg.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryKg ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "UZ" && supportAddressesConfig.jetTg?.countryUz.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryUz ?: supportAddressesConfig.supportTelegram.orEmpty()
            regionCode == "GE" && supportAddressesConfig.jetTg?.countryGe.isNullOrBlank().not() -> supportAddressesConfig.jetTg?.countryGe ?: supportAddressesConfig.supportTelegram.orEmpty()
            else -> supportAddressesConfig.supportTelegram
        }.orEmpty()
    }

    suspend fun resolveViberLink(selectedRegionCode: String?): String {
        val userIsGuide = !encryptedSettingsRepository.getUserId().isNullOrBlank()
        val supportAddressesConfig = flagrConfigRepository.getSupportAddressesConfig()
        val authToken = if (userIsGuide) dataStoreRepository.getAuthToken() else ""
        // The same derivation is repeated in each resolve method, so changing the priority order
        // here alone leaves Telegram and WhatsApp using the old order.
        val regionCode =
            (authToken.takeIf { it.isNullOrBlank().not() } ?: (selectedRegionCode ?: phoneNumberManager.getCountryIso())).uppercase()

        // Only KZ and UA have Viber-specific entries. Every other code, including AM or BY, goes
        // to supportViber.
        return when {
            regionCode == "KZ" && supportAddressesConfig.jetViber?.countryKz.isNullOrBlank().not() -> supportAddressesConfig.jetViber?.countryKz.orEmpty()
            regionCode == "UA" && supportAddressesConfig.jetViber?.countryUa.isNullOrBlank().not() -> supportAddressesConfig.jetViber?.countryUa.orEmpty()
            else -> supportAddressesConfig.supportViber.orEmpty()
        }
    }

    suspend fun resolveWhatsappLink(selectedRegionCode: String?): String {
        val userIsGuide = !encryptedSettingsRepository.getUserId().isNullOrBlank()
        val supportAddressesConfig = flagrConfigRepository.getSupportAddressesConfig()
        val authToken = if (userIsGuide) dataStoreRepository.getAuthToken() else ""
        val regionCode = (authToken.takeIf { it.isNullOrBlank().not() } ?: (selectedRegionCode ?: phoneNumberManager.getCountryIso())).uppercase()

        // Covers the same nine codes as the Telegram lookup, and BY again reads countryRb. The
        // trailing orEmpty turns a null supportWhatsapp into an empty string.
        return when {
            regionCode == "KZ" && supportAddressesConfig.jetWhatsapp?.countryKz.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryKz ?: supportAddressesConfig.supportWhatsapp
            regionCode == "UA" && supportAddressesConfig.jetWhatsapp?.countryUa.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryUa ?: supportAddressesConfig.supportWhatsapp
            regionCode == "AM" && supportAddressesConfig.jetWhatsapp?.countryAm.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryAm ?: supportAddressesConfig.supportWhatsapp
            regionCode == "BY" && supportAddressesConfig.jetWhatsapp?.countryRb.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryRb ?: supportAddressesConfig.supportWhatsapp
            regionCode == "AZ" && supportAddressesConfig.jetWhatsapp?.countryAz.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryAz ?: supportAddressesConfig.supportWhatsapp
            regionCode == "RS" && supportAddressesConfig.jetWhatsapp?.countryRs.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryRs ?: supportAddressesConfig.supportWhatsapp
            regionCode == "KG" && supportAddressesConfig.jetWhatsapp?.countryKg.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryKg ?: supportAddressesConfig.supportWhatsapp
            regionCode == "UZ" && supportAddressesConfig.jetWhatsapp?.countryUz.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryUz ?: supportAddressesConfig.supportWhatsapp
            regionCode == "GE" && supportAddressesConfig.jetWhatsapp?.countryGe.isNullOrBlank().not() -> supportAddressesConfig.jetWhatsapp?.countryGe ?: supportAddressesConfig.supportWhatsapp
            else -> supportAddressesConfig.supportWhatsapp
        }.orEmpty()
    }

}
