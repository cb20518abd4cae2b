package ru.telvolin.analytics.sdk

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

/**
 * Inserts an experiment flow's fetched variants, replacing the row with the same flowId.
 */
internal class FetchedVariantInsertAdapter(
    private val owner: ConfigDao,
    database: AnalyticsDatabase,
) : EntityInsertionAdapter<ExperimentFlow>(database) {
    override fun createQuery(): String {
        // OR REPLACE makes an insert with a conflicting key overwrite the existing row instead of
        // failing.
        return "INSERT OR REPLACE INTO `fetched_variants` (`flowId`,`variants`) VALUES (?,?)"
    }

    protected override fun bind(
        statement: SupportSQLiteStatement,
        entity: ExperimentFlow,
    ) {
        // Indices are 1-based and follow the column order in createQuery: 1 is flowId, 2 is
        // variants.
        if (entity.flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.flowId)
        }
        // A null conversion result is stored as SQL NULL.
        val _tmp: String? = owner.converters.fromStringList(entity.variants)
        if (_tmp == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmp)
        }
    }
}
