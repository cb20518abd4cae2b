/*
 * Models the support contact settings that Gson reads from a JSON payload, and supplies hard-coded
 * fallbacks. The outer class holds single channel links, an enable flag and three nested
 * per-country link sets for Telegram, WhatsApp and Viber. The companion builds one of two fallback
 * configs from private constants, chosen by a boolean flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a payload missing any key still deserializes;
 * the SerializedName names are the wire keys and must match the payload exactly.
 */
data class SupportAddressConfig(
    @SerializedName("is_unauthorized_support_enabled") val isUnauthorizedSupportEnabled: Boolean? = null,
    @SerializedName("support_tg_channel") val supportTelegram: String? = null,
    @SerializedName("support_email") val supportEmail: String? = null,
    @SerializedName("support_whatsapp_channel") val supportWhatsapp: String? = null,
    @SerializedName("support_viber_channel") val supportViber: String? = null,
    @SerializedName("support_tg") val jetTg: JetTg? = null,
    @SerializedName("support_whatsapp") val jetWhatsapp: JetWhatsapp? = null,
    @SerializedName("support_viber") val jetViber: JetViber? = null,
    @SerializedName("support_facebook") val facebookLink: String? = null
) {
    /**
     * Unlike the outer class, these parameters have no default values, so Kotlin code that builds
     * one must pass all nine country values, as the fallback constant below does.
     */
    data class JetTg(
        @SerializedName("country_ua") val countryUa: String?,
        @SerializedName("country_kz") val countryKz: String?,
        @SerializedName("country_am") val countryAm: String?,
        @SerializedName("country_rb") val countryRb: String?,
        @SerializedName("country_az") val countryAz: String?,
        @SerializedName("country_rs") val countryRs: String?,
        @SerializedName("country_kg") val countryKg: String?,
        @SerializedName("country_uz") val countryUz: String?,
        @SerializedName("country_ge") val countryGe: String?
    )

    /**
     * This covers only two country keys, and the companion defines no fallback Viber set, so a
     * default config always leaves jetViber null.
     */
    data class JetViber(
        @SerializedName("country_ua") val countryUa: String?,
        @SerializedName("country_kz") val countryKz: String?
    )

    /**
     * This uses the same nine wire keys as JetTg.
     */
    data class JetWhatsapp(
        @SerializedName("country_ua") val countryUa: String?,
        @SerializedName("country_kz") val countryKz: String?,
        @SerializedName("country_am") val countryAm: String?,
        @SerializedName("country_rb") val countryRb: String?,
        @SerializedName("country_az") val countryAz: String?,
        @SerializedName("country_rs") val countryRs: String?,
        @SerializedName("country_kg") val countryKg: String?,
        @SerializedName("country_uz") val countryUz: String?,
        @SerializedName("country_ge") val countryGe: String?
    )

    companion object {
        /**
         * This value is also reused as the Telegram entry for the rs, kg and ge countries.
         * Changing it changes those three entries as well as the top-level Telegram link of the
         * non-Urent default.
         */
        private const val JET_DEFAULT_TELEGRAM_SUPPORT = "http://t.me/example_kz_bot"
        private const val URENT_DEFAULT_TELEGRAM_SUPPORT = "https://t.me/example_support_bot"
        private const val JET_DEFAULT_EMAIL_SUPPORT = "support@sharing.example"
        private const val URENT_DEFAULT_EMAIL_SUPPORT = "support@bikes.example"
        private val JET_DEFAULT_TELEGRAMS_SUPPORT = JetTg(
            countryUa = "http://t.me/example_ua_bot",
            countryKz = "http://t.me/example_kz_bot",
            countryAm = "http://t.me/example_am_bot",
            countryRb = "http://t.me/example_by_bot",
            countryAz = "http://t.me/example_az_bot",
            countryRs = JET_DEFAULT_TELEGRAM_SUPPORT,
            countryKg = JET_DEFAULT_TELEGRAM_SUPPORT,
            countryUz = "http://t.me/example_uz_bot",
            countryGe = JET_DEFAULT_TELEGRAM_SUPPORT
        )
        /**
         * Every entry is non-null. The kz and kg entries hold empty strings rather than null, so a
         * caller that checks only for null treats them as present.
         */
        private val JET_DEFAULT_WHATS_APPS_SUPPORT = JetWhatsapp(
            countryUa = "https://api.whatsapp.com/send?phone=10000000001",
            countryKz = "",
            countryAm = "https://api.whatsapp.com/send?phone=10000000002",
            countryRb = "https://api.whatsapp.com/send?phone=10000000002",
            countryAz = "https://api.whatsapp.com/send?phone=10000000002",
            countryRs = "https://api.whatsapp.com/send?phone=10000000002",
            countryKg = "",
            countryUz = "https://api.whatsapp.com/send?phone=10000000003",
            countryGe = "https://api.whatsapp.com/send?phone=10000000003"
        )

        /**
         * Each call returns a new config, and any field not listed stays null. With isUrent =
         * true, only supportTelegram and supportEmail are set. With isUrent = false, the
         * per-country Telegram and WhatsApp sets are added, but jetViber, the WhatsApp and Viber
         * channel fields, facebookLink and isUnauthorizedSupportEnabled stay null.
         */
        fun getDefaultSupportAddressConfig(isUrent: Boolean): SupportAddressConfig {
            return when {
                isUrent -> SupportAddressConfig(
                    supportTelegram = URENT_DEFAULT_TELEGRAM_SUPPORT,
                    supportEmail = URENT_DEFAULT_EMAIL_SUPPORT
                )
                else -> SupportAddressConfig(
                    supportTelegram = JET_DEFAULT_TELEGRAM_SUPPORT,
                    supportEmail = JET_DEFAULT_EMAIL_SUPPORT,
                    jetTg = JET_DEFAULT_TELEGRAMS_SUPPORT,
                    jetWhatsapp = JET_DEFAULT_WHATS_APPS_SUPPORT
                )
            }
        }
    }
}
