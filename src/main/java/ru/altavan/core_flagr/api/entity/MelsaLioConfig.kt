/*
 * Holds MelsaLio settings read from JSON under the Gson key names, plus a builder that returns a
 * fixed, fully filled instance without parsing anything.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON ends up as null rather than failing, and
 * readers must handle that.
 */
data class MelsaLioConfig(
    @SerializedName("mts_base_url_auth")
    val mtsBaseUrlAuth: String?,
    @SerializedName("mts_base_url_hhe")
    val mtsBaseUrlHhe: String?,
    @SerializedName("mts_client_id")
    val mtsClientId: String?,
    @SerializedName("mts_redirect_uri")
    val mtsRedirectUri: String?,
    @SerializedName("mts_scopes")
    val mtsScopes: List<String>?,
    @SerializedName("mts_error_white_list_services")
    val mtsErrorWhiteListServices: List<String>?,
    @SerializedName("retriesCount")
    val retriesCount: Int?,
)

/**
 * Returns a new instance on each call; mtsScopes holds one space-separated string rather than
 * separate entries, and retriesCount is zero.
 */
fun mockMelsaLioConfig(): MelsaLioConfig = MelsaLioConfig(
    mtsBaseUrlAuth = "https://login.telvolin.ru/amserver/oauth2/authorize",
    mtsBaseUrlHhe = "http://login.telvolin.ru/amserver/rest/uuid",
    mtsClientId = "CLIENT_ID_PLACEHOLDER",
    mtsRedirectUri = "https://gateway.app.example/gatewayclient/api/mts/authorizationcallback",
    mtsScopes = listOf("info phone profile for_premium scope_list sso openid personal_data"),
    mtsErrorWhiteListServices = listOf(
        "tag.a.telvolin.ru",
        "static.a.telvolin.ru",
        "cm.a.telvolin.ru",
        "www.googletagmanager.com",
        "mc.yandex.ru",
        "api.a.telvolin.ru",
    ),
    retriesCount = 0,
)
