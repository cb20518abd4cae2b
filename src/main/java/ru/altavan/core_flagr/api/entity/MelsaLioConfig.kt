package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Every field is nullable, so readers must handle any key being absent and supply their own
 * fallback.
 */
data class MelsaLioConfig(
    @c_2("mts_base_url_auth")
    val mtsBaseUrlAuth: String?,
    @c_2("mts_base_url_hhe")
    val mtsBaseUrlHhe: String?,
    @c_2("mts_client_id")
    val mtsClientId: String?,
    @c_2("mts_redirect_uri")
    val mtsRedirectUri: String?,
    @c_2("mts_scopes")
    val mtsScopes: List<String>?,
    @c_2("mts_error_white_list_services")
    val mtsErrorWhiteListServices: List<String>?,
    @c_2("retriesCount")
    val retriesCount: Int?,
)

/**
 * Fixed sample values. The scopes list holds a single element with all scopes separated by spaces,
 * not one scope per element. retriesCount is zero here.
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
