/*
 * Loads and saves removed-ecommerce session records through the DAO, converting them with
 * toSnapshot and toState. Both methods catch any failure and only log it under the MTSA_SESSION
 * tag.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal class RemovedEventRepository(
    val sessionWithRemovedEcommerceDao: FetchedConfigDao,
) : EventStorage3 {

    override suspend fun loadEvents() =
        kotlin.runCatching {
            sessionWithRemovedEcommerceDao.loadSessions().map { it.toSnapshot() }
        }.onFailure {
            Logger.v("MTSA_SESSION", "RemovedEvents get all error:$it")
        }.getOrDefault(emptyList())

    override suspend fun saveEvents(list: List<EcommerceSendResult>) {
        kotlin.runCatching {
            sessionWithRemovedEcommerceDao.uploadSessions(list.map { it.toState() })
        }.onFailure {
            Logger.v("MTSA_SESSION", "RemovedEvents remove by id error:$it")
        }
    }
}
