package app.sharedata

/**
 * What the pay SDK's screens cached during the session (ShareDataRepository.cache): its screens
 * only ever drop it, when the session ends or its payment changes; none in the tree stores a value
 * in it, so it holds nothing yet.
 */
class SessionCache {
    /** The cached values are dropped, to be loaded anew on their next read. */
    fun refresh() = Unit

    /** The cache is emptied. */
    fun clear() = Unit
}
