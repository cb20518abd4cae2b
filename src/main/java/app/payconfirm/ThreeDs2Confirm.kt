package app.payconfirm

import G7.c_2

/**
 * Serialized under the "3ds2" key, which differs from the property name.
 */
class ThreeDs2Confirm(
    @c_2("3ds2") val threeDS2: String
) : ConfirmInput()
