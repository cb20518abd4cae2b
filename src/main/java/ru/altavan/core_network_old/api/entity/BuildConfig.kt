/*
 * Carries client credentials, version data, brand and debug flag as one value.
 */
package ru.altavan.core_network_old.api.entity

data class BuildConfig(
    val clientId: String,
    val clientSecret: String,
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val brand: Brand,
    val debug: Boolean
) {
    /**
     * Sealed, so a when over Brand needs no else; urBrand holds each brand's fixed string.
     */
    sealed class Brand(val urBrand: String) {
        data object Jet : Brand("JET")
        data object Urent : Brand("URENT")
    }
}
