/*
 * Reads both values from the repository's current browserFlow on each call.
 */
package app.sharedata

import payment.model.ScreenType
import app.sharedata.ShareDataRepository

class ShareDataSourceImpl(
    private val shareDataRepository: ShareDataRepository,
) : ShareDataSource {

    override fun getUrl(): String {
        // A missing browserFlow or url gives an empty string.
        return shareDataRepository.browserFlow?.url.orEmpty()
    }

    override fun getConfig(): ScreenType? {
        return shareDataRepository.browserFlow?.screenType
    }
}
