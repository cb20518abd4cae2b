/*
 * Builds a fixed sign-in config preset with hard-coded values; JvmName sets the Java class name
 * that holds this top-level function.
 */
@file:JvmName("CyviRioAuthConfigKt")

package ru.altavan.core_flagr.api.entity

fun mockMosAuthConfig() = CyviRioAuthConfig(
    mosBaseUrlAuth = "https://login.mos.ru/sps/oauth/ae",
    mosClientId = "mos.ru",
    mosRedirectUri = "https://www.mos.ru/api/acs/v1/login/satisfy",
    mosProfileUrl = null,
    mosProfileApproveUrl = "https://my.mos.ru/my/#/settings/services",
    mosScope = "profile+openid+contacts+usr_grps+esia",
    deeplinkUri = "altavan://cyvirio_verification_result",
)
