/*
 * Declares storage for configs, stored pages and page variants: Flow observers keyed by a scenario
 * flag, and default methods chaining abstract suspend steps in fixed order.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

internal interface AnalyticsDao {
    fun observeModels(userScenarioFlag: String): Flow<List<ActiveConfig>>

    fun observeStoredPages(userScenarioFlag: String): Flow<List<FlowKeyValue>>

    fun observePages(userScenarioFlag: String): Flow<List<FlowVariants>>


    suspend fun loadAllPages()

    /**
     * Steps run strictly in order; the parameterless processPages comes first and requestSync
     * last, after the row is saved.
     */
    suspend fun processPages(
        flowId: FlowKeyValue2,
        brabeRoSubscriptionRouters: List<FlowParam>,
        activeConfig: ExperimentFlow,
    ) {
        processPages()
        storePages(brabeRoSubscriptionRouters)
        flushPages()
        savePageRow(activeConfig)
        requestSync(flowId)
    }

    suspend fun processPages()

    suspend fun flushPages()

    suspend fun insertPage(page: FlowVariants)

    suspend fun clearPages()

    suspend fun savePageRow(pageEntity: ExperimentFlow)

    suspend fun savePage(flowId: String): ExperimentFlow?

    suspend fun storePages(params: List<FlowParam>)

    suspend fun deletePage(key: String): List<FlowParam>

    suspend fun deletePages(entities: List<ActiveConfig>)

    suspend fun removeAllPages()

    /**
     * An empty deletePage result returns at once, skipping flushPages too; otherwise each removed
     * FlowParam becomes an ActiveConfig from its flowId, key and value.
     */
    suspend fun processPage(pageId: String, flowId: FlowKeyValue2) {
        val removed = deletePage(pageId)
        if (removed.isEmpty()) return
        val entities = ArrayList(removed.map { ActiveConfig(it.flowId, it.key, it.value) })
        removeAllPages()
        deletePages(entities)
        requestSync(flowId)
        // Runs only if savePage finds a result; flushPages below runs either way.
        savePage(pageId)?.let { savedPage ->
            loadAllPages()
            insertPage(FlowVariants(savedPage.flowId, savedPage.variants))
        }
        flushPages()
    }

    suspend fun requestSync(flowKeyValue: FlowKeyValue2)

    suspend fun fetchPageDetails(flowId: String, key: String): FlowKeyValue2?

    suspend fun replacePages(pages: List<FlowKeyValue>)

    /**
     * replacePages starts only after clearPages completes.
     */
    suspend fun clearAllPages(pages: List<FlowKeyValue>) {
        clearPages()
        replacePages(pages)
    }
}
