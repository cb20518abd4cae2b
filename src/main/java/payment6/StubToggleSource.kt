/*
 * Refreshes the shared cache, then always reports the V3 UX as disabled.
 */
package payment6

import app.sharedata.ShareDataRepository

class StubToggleSource(private val shareDataRepository: ShareDataRepository) : ToggleSource {

    override fun isV3UxEnabled(): Boolean {
        shareDataRepository.cache.refresh()
        return false
    }
}
