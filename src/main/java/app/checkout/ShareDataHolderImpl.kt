package app.checkout

import repository.ShareDataRepository

/**
 * The implementation of [ShareDataHolder]
 */
class ShareDataHolderImpl(

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository

) : ShareDataHolder
