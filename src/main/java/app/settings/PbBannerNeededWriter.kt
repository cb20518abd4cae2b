package app.settings

import g2.a_2
import g2.f_2

class PbBannerNeededWriter internal constructor(
    private val value: Boolean,
) : suspend (a_2) -> Unit {
    override suspend fun invoke(editor: a_2) {
        // This uses the same key string as PbBannerNeededFlowCollector, so rename both together.
        editor.j(f_2.a("IS_PB_BANNER_NEEDED"), value)
    }
}
