/*
 * Loads and saves removed-event session records through the DAO, converting rows with
 * toConfigEntity and items with toConfigRecord. Both methods catch any Throwable and log it at
 * verbose level.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal class RemovedEventRepository2(
    private val sessionWithRemovedEventDao: ActiveVariantsDao
) : ItemStorage {

    override suspend fun loadItems(): List<EcommerceSendResult> {
        return try {
            sessionWithRemovedEventDao.getAllRemovedSessions().map { it.toConfigEntity() }
        } catch (t: Throwable) {
            Logger.v("MTSA_SESSION", "RemovedEvents get all error:$t")
            // A failed read yields an empty list, so callers cannot tell an error from no stored
            // items.
            emptyList()
        }
    }

    override suspend fun saveItems(list: List<EcommerceSendResult>) {
        try {
            sessionWithRemovedEventDao.mergeSessions(list.map { it.toConfigRecord() })
        } catch (t: Throwable) {
            // On failure nothing is merged and the caller is not told.
            Logger.v("MTSA_SESSION", "RemovedEvents remove by id error:$t")
        }
    }
}
