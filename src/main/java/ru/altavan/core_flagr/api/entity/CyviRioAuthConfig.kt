/*
 * Holds remote sign-in settings parsed by Gson; every field is nullable, so any key may be missing
 * from the payload.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class CyviRioAuthConfig(
    @SerializedName("mos_base_url_auth") val mosBaseUrlAuth: String?,
    @SerializedName("mos_client_id") val mosClientId: String?,

    @SerializedName("mos_redirect_uri") val mosRedirectUri: String?,
    @SerializedName("mos_profile_url") val mosProfileUrl: String?,
    @SerializedName("mos_profile_aprove_url") val mosProfileApproveUrl: String?,
    @SerializedName("mos_scopes") val mosScope: String?,

    @SerializedName("deeplink_uri") val deeplinkUri: String?,
)
