/*
 * Runs a prepared Room query and maps its first row to an experiment flow, turning the variants
 * string into a list of longs through the dao's converters. It returns null when no row matches,
 * and the finally block closes the cursor and releases the statement.
 */
package ru.telvolin.analytics.sdk

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

internal class FlowVariantsQuery(
    private val dao: ConfigDao,
    private val statement: RoomSQLiteQuery,
) : Callable<ExperimentFlow?> {

    override fun call(): ExperimentFlow? {
        val cursor = query(dao.database, statement, false, null)
        return try {
            val _cursorIndexOfFlowId = getColumnIndexOrThrow(cursor, "flowId")
            val _cursorIndexOfVariants = getColumnIndexOrThrow(cursor, "variants")
            if (cursor.moveToFirst()) {
                val flowId = if (cursor.isNull(_cursorIndexOfFlowId)) null else cursor.getString(_cursorIndexOfFlowId)
                val variantsString = if (cursor.isNull(_cursorIndexOfVariants)) null else cursor.getString(_cursorIndexOfVariants)
                // In a matched row, both flowId and variants must be non-null, otherwise the
                // not-null assertions throw.
                val variants = dao.converters.fromStringToLongList(variantsString!!)
                ExperimentFlow(
                    flowId!!,
                    variants
                )
            } else null
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
