/*
 * Gson-mapped pair of a service token and an optional SSO token ID.
 */
package app.auth7

import com.google.gson.annotations.SerializedName

class ServiceTokens(
    @SerializedName("serviceToken") private val serviceToken: String,
    @SerializedName("ssoTokenId") private val ssoTokenId: String?
)
