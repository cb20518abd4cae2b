package app.payconfirm

import G7.c_2

/**
 * Holds exactly one confirmation variant under "confirmInput".
 */
class ConfirmRequest(
    @c_2("confirmInput") val confirmInput: ConfirmInput
)
