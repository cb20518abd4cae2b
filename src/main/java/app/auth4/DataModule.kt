package app.auth4

import app.config.UserSessionStorage
import app.data.AppPreferences
import kotlinx.coroutines.Dispatchers
import qg.Module
import rg.ParametersHolder
import ug.Scope
import Zf.androidContext

class DataModule {
    /**
     * Koin definitions built once here and exposed for loading into the container.
     */
    val module: Module = vg.module { declareModule() }

    private fun Module.declareModule() {
        // A single, so every caller shares one store; params is passed on but not read.
        single<UserSessionStorage> { params -> createRepository(this, params) }
    }

    private fun createRepository(scope: Scope, params: ParametersHolder): UserSessionStorage {
        val context = scope.androidContext()
        // Session data is kept in EncryptedSessionStore, which also gets AppPreferences from the
        // same scope.
        return EncryptedSessionStore(
            context = context,
            dispatcher = Dispatchers.IO,
            appPreferences = scope.get<AppPreferences>(),
        )
    }
}
