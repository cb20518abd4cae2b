/*
 * Turns the settings DataStore into a Flow of one boolean flag. Each Preferences snapshot passes
 * through a custom Flow and collector that read need_update_notification_token_key, and repeated
 * values are then dropped.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.data.FlagSource
import kotlinx.coroutines.flow.*

class UpdateNotificationRepository(dataStoreFactory: SettingsDataStore) : FlagSource{

    private val dataStore: DataStore<Preferences> = dataStoreFactory.dataStore2

    override fun observeEnabled(): Flow<Boolean> {
        // Without distinctUntilChanged, every write to any other key would emit the same flag
        // value again.
        return NeedUpdateFlow(dataStore.data).distinctUntilChanged()
    }

    class NeedUpdateFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each collect starts its own collection of the DataStore flow and wraps the
            // downstream collector.
            flow.collect(NeedUpdateCollector(collector))
        }

        class NeedUpdateCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Defaults to true when the flag has never been stored.
                value[booleanPreferencesKey("need_update_notification_token_key")].let {
                    collector.emit(it ?: true)
                }
            }
        }
    }

}
