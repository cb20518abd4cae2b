/*
 * Pairs an SSO token id with card details for Gson serialization.
 */
package data.card

import com.google.gson.annotations.SerializedName

class SsoCardRequest(
    @SerializedName("ssoTokenId") private val ssoTokenId: String,
    @SerializedName("card") private val card: CardDetails
)
