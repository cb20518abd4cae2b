package app.auth7

import G7.c_2

/**
 * The JSON keys come from the annotations. Renaming the properties leaves the serialized names
 * unchanged, and ssoTokenId may be absent.
 */
internal class ServiceTokens(
    @c_2("serviceToken") private val serviceToken: String,
    @c_2("ssoTokenId") private val ssoTokenId: String?
)
