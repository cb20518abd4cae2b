package app.checkout

import app.sharedata.ShareDataRepository

/**
 * Resolves the top-up type and the session identifier, preferring the loyalty session when one is present.
 */
class SessionStateResolver(
    private val shareDataRepository: ShareDataRepository,
) : PaySessionInfo {

    /**
     * Returns [TopUpType.INSIDE_TOP_UP_LEWIS] when a loyalty session id is present.
     */
    override fun getSessionConfig(): TopUpType {
        val loyaltySession = shareDataRepository.sharedData.topUpLewisInfo
        // A loyalty session whose id is null counts the same as no loyalty session.
        return if (loyaltySession?.sessionId != null) {
            TopUpType.INSIDE_TOP_UP_LEWIS
        } else {
            // Top-up settings are refreshed only on this branch; the loyalty branch returns
            // without touching them.
            shareDataRepository.cache.refresh()
            TopUpType.ANOTHER
        }
    }

    /**
     * Always reports an inactive session.
     */
    override fun isSessionActive(): Boolean {
        // The refresh still runs even though the result is always false.
        shareDataRepository.cache.refresh()
        return false
    }

    /**
     * Returns the loyalty session identifier, or the shared one when it is absent.
     */
    override fun getSessionId(): String =
        shareDataRepository.sharedData.topUpLewisInfo?.sessionId
            ?: shareDataRepository.sessionId
}
