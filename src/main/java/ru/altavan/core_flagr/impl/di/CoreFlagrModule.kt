/*
 * Builds a Koin module with the flagr config repository, the update type resolver and the TelvoFen
 * repository as singletons, using the build config and session id given to the constructor. Both
 * repositories get the HTTP client of the resolved AuthState.ThirdParty and run on Dispatchers.IO.
 * The resolver takes its version code from the same build config and its config repository from
 * this module.
 */
package ru.altavan.core_flagr.impl.di

import kotlinx.coroutines.Dispatchers

import app.auth2.AuthState

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.TelvoFenRepository
import ru.altavan.core_flagr.api.UpdateTypeResolver
import ru.altavan.core_flagr.api.entity.BuildConfig
import ru.altavan.core_flagr.impl.FlagrConfigRepositoryImpl
import ru.altavan.core_flagr.impl.TelvoFenRepositoryImpl
import ru.altavan.core_flagr.impl.UpdateTypeResolverImpl

class CoreFlagrModule(
    private val buildConfig: BuildConfig,
    private val sessionId: String,
) {
    /**
     * Built once when the class is constructed; each single is created on its first get and reused
     * after that.
     */
    val module: Module = module {
        single<FlagrConfigRepository> {
            val client = get<AuthState.ThirdParty>().httpClient
            FlagrConfigRepositoryImpl(
                httpClient = client,
                dataStoreRepository = get(),
                buildConfig = buildConfig,
                sessionId = sessionId,
                application = androidApplication(),
                dispatcher = Dispatchers.IO,
                logger = get(),
                phoneNumberManager = get(),
                encryptedSettingsRepository = get()
            )
        }

        // The version code is read from buildConfig, and get() supplies the FlagrConfigRepository
        // registered above.
        single<UpdateTypeResolver> {
            UpdateTypeResolverImpl(
                currentVersionCode = buildConfig.versionCode,
                flagrConfigRepository = get(),
                dataStoreRepository = get()
            )
        }

        single<TelvoFenRepository> {
            val client = get<AuthState.ThirdParty>().httpClient
            TelvoFenRepositoryImpl(
                httpClient = client,
                dataStoreRepository = get(),
                buildConfig = buildConfig,
                sessionId = sessionId,
                application = androidApplication(),
                dispatcher = Dispatchers.IO,
                encryptedSettingsRepository = get(),
            )
        }
    }
}
