package app.settings

import g2.a_2
import g2.f_2

/**
 * Writes the constructor's value, and the internal constructor limits creation to this module.
 */
class TelsaTiaShownWriter internal constructor(
    private val value: Boolean,
) : suspend (a_2) -> Unit {
    override suspend fun invoke(editor: a_2) {
        editor.j(f_2.a("IS_PB_PROMO_SHOWN"), value)
    }
}
