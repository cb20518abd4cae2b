/*
 * Builds the Room AnalyticsDatabase whose file name comes from the config's flowId when useFlowId
 * is set, and from the fixed "empty" marker otherwise. Each call builds a new database instance.
 */
package ru.telvolin.analytics.sdk

import androidx.room.Room
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

internal class DatabaseFactory(
    private val container: SdkDependencies,
    private val config: MtsAnalyticsConfig2,
    private val useFlowId: Boolean
) : () -> AnalyticsDatabase {

    override fun invoke(): AnalyticsDatabase {
        val context = container.appContext
        val flowId = config.flowId
        val dbFlowId = if (useFlowId) flowId else "empty"
        val dbName = SdkDependencies.databaseFileName(dbFlowId)
        // With destructive fallback, Room drops and recreates the tables when a schema version
        // change has no migration path, so stored data is lost on such an upgrade.
        val roomDb = Room.databaseBuilder(context, AnalyticsDatabase::class.java, dbName)
            .fallbackToDestructiveMigration()
            .build()
        return roomDb
    }
}
