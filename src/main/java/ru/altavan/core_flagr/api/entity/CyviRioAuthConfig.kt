package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Each value maps to a snake_case key; all are nullable, so any may be absent from the payload.
 */
data class CyviRioAuthConfig(
    @c_2("mos_base_url_auth") val mosBaseUrlAuth: String?,
    @c_2("mos_client_id") val mosClientId: String?,

    @c_2("mos_redirect_uri") val mosRedirectUri: String?,
    @c_2("mos_profile_url") val mosProfileUrl: String?,
    @c_2("mos_profile_aprove_url") val mosProfileApproveUrl: String?,
    @c_2("mos_scopes") val mosScope: String?,

    @c_2("deeplink_uri") val deeplinkUri: String?,
)
