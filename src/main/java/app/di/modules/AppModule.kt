/*
 * Builds a Koin module by hand with three root-scope singleton bindings: a SettingsDataStore,
 * AppPreferences backed by SettingsRepository, and FlagSource backed by
 * UpdateNotificationRepository. Each binding wraps a BeanDefinition in a SingleInstanceFactory and
 * indexes it under its primary type. The factory lambdas run only on first resolution and hand the
 * resolving Scope to a private builder, so the two later builders pull the store from that scope.
 * Resolving any of the three ends in a call to androidApplication(), so the module must be loaded
 * into a Koin context that has the Android application registered.
 */
package app.di.modules

import app.data.AppPreferences
import app.data.FlagSource
import app.settings.SettingsRepository
import app.settings.UpdateNotificationRepository
import app.settings.SettingsDataStore
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Kind
import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

/**
 * Модуль Koin с зависимостями хранилища настроек
 */
class AppModule {
    /**
     * The module is created once, when AppModule is constructed, so each AppModule instance holds
     * its own module object.
     */
    private val module: Module = Module(false).also { definitions ->
        val rootScope = named("_root_")
        // All three bindings are singletons. SettingsDataStore is therefore shared by AppPreferences
        // and FlagSource.
        val kind = Kind.Singleton

        // каждое определение регистрируется как singleton в корневой области
        val storeFactory = SingleInstanceFactory(
            BeanDefinition(
                rootScope,
                SettingsDataStore::class,
                null,
                { _: ParametersHolder -> createRepository(this) },
                kind,
                emptyList()
            )
        )
        // Indexing registers the factory under SettingsDataStore so the scope.get calls in the
        // other builders can find it. Lookup happens only at first resolution, so registration
        // order within this block does not matter.
        definitions.indexPrimaryType(storeFactory)
        if (false) {
            definitions.prepareForCreationAtStart(storeFactory)
        }
        KoinDefinition(definitions, storeFactory)

        val preferencesFactory = SingleInstanceFactory(
            BeanDefinition(
                rootScope,
                AppPreferences::class,
                null,
                { _: ParametersHolder -> createUseCase(this) },
                kind,
                emptyList()
            )
        )
        definitions.indexPrimaryType(preferencesFactory)
        if (false) {
            definitions.prepareForCreationAtStart(preferencesFactory)
        }
        KoinDefinition(definitions, preferencesFactory)

        val flagFactory = SingleInstanceFactory(
            BeanDefinition(
                rootScope,
                FlagSource::class,
                null,
                { _: ParametersHolder -> createInteractor(this) },
                kind,
                emptyList()
            )
        )
        definitions.indexPrimaryType(flagFactory)
        if (false) {
            definitions.prepareForCreationAtStart(flagFactory)
        }
        KoinDefinition(definitions, flagFactory)
    }

    /**
     * The application comes from the resolving scope at creation time, not when the module is
     * built.
     */
    private fun createRepository(scope: Scope): SettingsDataStore =
        SettingsDataStore(application = scope.androidApplication())

    /**
     * SettingsDataStore is resolved from the scope, not created here, so a single store instance backs
     * the preferences.
     */
    private fun createUseCase(scope: Scope): AppPreferences =
        SettingsRepository(
            application = scope.androidApplication(),
            dataStoreFactory = scope.get(SettingsDataStore::class, null, null),
            dispatcher = Dispatchers.IO,
        )

    /**
     * This shares the same singleton SettingsDataStore that AppPreferences uses.
     */
    private fun createInteractor(scope: Scope): FlagSource =
        UpdateNotificationRepository(dataStoreFactory = scope.get(SettingsDataStore::class, null, null))

    /**
     * Returns the same module object on every call.
     */
    fun getModule(): Module = module
}
