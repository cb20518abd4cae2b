package app.payconfirm

import G7.c_2

/**
 * Amount travels as a string under the "amount" key.
 */
class AmountConfirm(
    @c_2("amount") val amount: String
) : ConfirmInput()
