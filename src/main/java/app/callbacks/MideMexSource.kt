package app.callbacks

/**
 * An interface that provides information about the availability of a gift packet.
 */
interface MideMexSource {

    /**
     * Checks if a gift packet is available.
     *
     * @param forceUpdate Whether the availability should be requested anew. Defaults to false.
     *
     * @return A Boolean: true if the gift packet is available, false otherwise.
     */
    suspend fun isMideMexAvailable(forceUpdate: Boolean = false): Boolean
}
