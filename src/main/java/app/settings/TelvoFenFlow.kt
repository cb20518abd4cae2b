/*
 * Each collect call subscribes to the source again and passes every snapshot through
 * TelvoFenFilter, giving the TEST_TOGGLES string or null.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Сырая строка TEST_TOGGLES из DataStore (тестовые тумблеры).
 */
class TelvoFenFlow(private val source: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(TelvoFenFilter<Preferences>(collector))
    }
}
