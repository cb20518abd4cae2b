package app.payconfirm

import G7.c_2

/**
 * Serialized under the "card3ds" key.
 */
class Card3dsConfirm(
    @c_2("card3ds") val card3ds: String
) : ConfirmInput()
