/*
 * Holds link addresses read by Gson: legal, privacy, agreement, rules, insurance and program
 * pages. Each is nullable and defaults to an empty string. The companion builds a fallback config
 * where only rulesUrl is set, picked by the isUrent flag, and every other link stays empty.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class LinksConfig(
    /** Юридическая информация. */
    @SerializedName("legal_screen_url")
    val legalUrl: String? = "",
    /** Политика конфиденциальности (экранная форма). */
    @SerializedName("auth_privacy_url")
    val privacyUrl: String? = "",
    /** Соглашение (оферта) на авторизации. */
    @SerializedName("auth_eula_url")
    val eulaUrl: String? = "",
    /** Правила поездки. */
    @SerializedName("rules_url")
    val rulesUrl: String? = "",
    /** Полисы страхования. */
    @SerializedName("insurance_url")
    val insuranceUrl: String? = "",
    /** Основная страница программы. */
    @SerializedName("mts_prime_url")
    val mtsPrimeUrl: String? = "",
    /** Правила программы. */
    @SerializedName("mts_prime_rules_url")
    val mtsPrimeRulesUrl: String? = "",
    /** Условия получения кэшбэка. */
    @SerializedName("mts_prime_cashback_url")
    val mtsPrimeCashbackUrl: String? = "",
) {
    companion object {
        private const val URENT_DEFAULT_RULES_URL = "https://m.support.example/rules"
        private const val JET_DEFAULT_RULES_URL = "https://rules.example/rules/index.html"

        /**
         * Example: getDefaultLinksConfig(true) gives rulesUrl = URENT_DEFAULT_RULES_URL and leaves
         * all other fields empty.
         */
        fun getDefaultLinksConfig(isUrent: Boolean) = if (isUrent) {
            LinksConfig(rulesUrl = URENT_DEFAULT_RULES_URL)
        } else {
            LinksConfig(rulesUrl = JET_DEFAULT_RULES_URL)
        }
    }
}
