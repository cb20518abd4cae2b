package app.di.modules

import app.data.AppPreferences
import app.data.FlagSource
import app.settings.SettingsAppPreferences
import app.settings.SettingsFlagSource
import app.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import lg.d_2
import tg.c_2

/**
 * Модуль Koin с зависимостями хранилища настроек
 */
class AppModule {
    /**
     * Module definition. The order of registration matters little, because dependencies are
     * resolved lazily on first get.
     */
    private val module: qg.a_2 = vg.b_2.b(false) { definitions ->
        val rootScope = c_2.e
        // All three bindings are singletons. SettingsStore is therefore shared by AppPreferences
        // and FlagSource.
        val kind = d_2.Singleton

        // каждое определение регистрируется как singleton в корневой области
        val storeFactory = og.e_2(
            lg.a_2(
                rootScope.a(),
                SettingsStore::class,
                null,
                { scope: ug.a_2, _: rg.a_2 -> createRepository(scope) },
                kind,
                emptyList()
            )
        )
        // The same add, optional second add, and finish sequence is repeated for every definition,
        // and it must stay intact for each one.
        definitions.f(storeFactory)
        if (definitions.e()) {
            definitions.g(storeFactory)
        }
        lg.e_2(definitions, storeFactory)

        val preferencesFactory = og.e_2(
            lg.a_2(
                rootScope.a(),
                AppPreferences::class,
                null,
                { scope: ug.a_2, _: rg.a_2 -> createUseCase(scope) },
                kind,
                emptyList()
            )
        )
        definitions.f(preferencesFactory)
        if (definitions.e()) {
            definitions.g(preferencesFactory)
        }
        lg.e_2(definitions, preferencesFactory)

        val flagFactory = og.e_2(
            lg.a_2(
                rootScope.a(),
                FlagSource::class,
                null,
                { scope: ug.a_2, _: rg.a_2 -> createInteractor(scope) },
                kind,
                emptyList()
            )
        )
        definitions.f(flagFactory)
        if (definitions.e()) {
            definitions.g(flagFactory)
        }
        lg.e_2(definitions, flagFactory)
    }

    private fun createRepository(scope: ug.a_2): SettingsStore =
        SettingsStore(context = Zf.b_2.a(scope))

    /**
     * SettingsStore is resolved from the scope, not created here, so a single store instance backs
     * the preferences.
     */
    private fun createUseCase(scope: ug.a_2): AppPreferences =
        SettingsAppPreferences(
            context = Zf.b_2.a(scope),
            settingsStore = scope.e(SettingsStore::class, null, null),
            ioDispatcher = Dispatchers.IO,
        )

    /**
     * This shares the same singleton SettingsStore that AppPreferences uses.
     */
    private fun createInteractor(scope: ug.a_2): FlagSource =
        SettingsFlagSource(settingsStore = scope.e(SettingsStore::class, null, null))

    fun getModule(): qg.a_2 = module
}
