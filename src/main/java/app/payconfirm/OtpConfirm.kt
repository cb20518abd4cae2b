package app.payconfirm

import G7.c_2

/**
 * One-time code sent as a string under the "otp" key.
 */
class OtpConfirm(
    @c_2("otp") val otp: String
) : ConfirmInput()
