/*
 * Gathers up to five stored install values into one list in a fixed order. The insert and delete
 * results come from installDataSource, then the refresh token, token and access token from
 * commonInstallDataSource. Any null is skipped.
 */
package ru.telvolin.analytics.sdk

class InstallDataCollector(
    val installDataSource: EventSource,
    val commonInstallDataSource: TokenProvider
) : ReferrerStore {
    override suspend fun getStoredReferrers(): List<Installation>? {
        val storedReferrers = mutableListOf<Installation>().apply {
            val insertStoredReferrer =
                installDataSource.insert()
            if (insertStoredReferrer != null) {
                add(insertStoredReferrer)
            }
            val deleteStoredReferrer =
                installDataSource.delete()
            if (deleteStoredReferrer != null) {
                add(deleteStoredReferrer)
            }
            val commonRefreshToken = commonInstallDataSource.getRefreshToken()
            if (commonRefreshToken != null) {
                add(commonRefreshToken)
            }
            val commonToken = commonInstallDataSource.getToken()
            if (commonToken != null) {
                add(commonToken)
            }
            val commonAccessToken = commonInstallDataSource.getAccessToken()
            if (commonAccessToken != null) {
                add(commonAccessToken)
            }
        }
        // Returns null instead of an empty list when every source returned null.
        return storedReferrers.ifEmpty { null }
    }
}
