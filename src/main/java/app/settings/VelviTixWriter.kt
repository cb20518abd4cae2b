package app.settings

import g2.a_2
import g2.f_2

class VelviTixWriter internal constructor(
    private val value: Boolean,
) : suspend (a_2) -> Unit {
    override suspend fun invoke(editor: a_2) {
        // Renaming this key string makes the writer target a different stored entry.
        editor.j(f_2.a("PROMO_MOS_ID"), value)
    }
}
