package data.card

import json.SerializedName

/**
 * Request body pairing an SSO token id with the card details.
 */
internal class SsoCardRequest(
    @SerializedName("ssoTokenId") private val ssoTokenId: String,
    @SerializedName("card") private val card: CardDetails
)
