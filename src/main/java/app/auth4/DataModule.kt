/*
 * Registers with Koin one shared UserSessionStorage. It is built on first request as an
 * EncryptedSessionStore from the Android application, the IO dispatcher and an AppPreferences
 * taken from the same scope.
 */
package app.auth4

import app.config.UserSessionStorage
import app.data.AppPreferences
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

class DataModule {
    val module: Module = module { declareModule() }

    private fun Module.declareModule() {
        single<UserSessionStorage> { params -> createRepository(this, params) }
    }

    /**
     * Needs androidApplication and an AppPreferences definition in the Koin graph, or resolution
     * fails when storage is first requested.
     */
    private fun createRepository(scope: Scope, params: ParametersHolder): UserSessionStorage {
        val context = scope.androidApplication()
        return EncryptedSessionStore(
            application = context,
            dispatcher = Dispatchers.IO,
            dataStoreRepository = scope.get<AppPreferences>(),
        )
    }
}
