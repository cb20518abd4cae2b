package app.sharedata

import payment.model.ScreenType as AutoDataRepositoryCache

/**
 * Supplies the shared URL and cache settings read from a share-data repository.
 */
interface ShareDataSource {

    fun getUrl(): String

    fun getConfig(): AutoDataRepositoryCache?

}
