/*
 * Gson-mapped request body carrying a single token id field.
 */
package sso

import com.google.gson.annotations.SerializedName

class SsoTokenRequest {

    @SerializedName("ssoTokenId")
    private lateinit var ssoTokenId: String
}
