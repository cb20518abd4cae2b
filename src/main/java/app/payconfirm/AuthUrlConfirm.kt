package app.payconfirm

import G7.c_2

/**
 * Serialized under the "authUrl" key.
 */
class AuthUrlConfirm(
    @c_2("authUrl") val authUrl: String
) : ConfirmInput()
