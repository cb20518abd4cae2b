/*
 * Gson-mapped response holding an id and a token id.
 */
package sso

import com.google.gson.annotations.SerializedName

class SsoTokenResponse {
    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("ssoTokenId")
    private lateinit var ssoTokenId: String
}
