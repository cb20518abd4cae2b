/*
 * Gson-mapped pair of private, nullable SSO token and user profile ids.
 */
package app.sso2

import com.google.gson.annotations.SerializedName

internal class SsoTokens(
    @SerializedName("ssoTokenId")
    private val ssoTokenId: String? = null,
    @SerializedName("userProfileId")
    private val userProfileId: String? = null,
)
