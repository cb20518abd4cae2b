package app.checkout

import app.sharedata.ShareDataRepository

/**
 * The implementation of [ShareDataHolder]
 */
class ShareDataHolderImpl(

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository

) : ShareDataHolder
