/*
 * Registers the logging components in Koin as singletons, so each interface resolves to one shared
 * instance. The constructor's versionName is captured by the lambdas and passed to both the event
 * sender and the logger. Dependencies fetched with get() that are not declared here, such as the
 * session storage, location provider and configuration repository, must come from other loaded
 * modules.
 */
package ru.altavan.core_logger.impl.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.impl.internal.GreylogEventSenderImpl
import ru.altavan.core_logger.impl.internal.LoggerFlagsManagerImpl
import ru.altavan.core_logger.impl.internal.LoggerImpl
import ru.altavan.core_logger.impl.internal.LoggingInteractor

class CoreLoggerModule(versionName: String) {
    /**
     * With createdAtStart set to false, each singleton is built on its first injection rather than
     * when Koin starts.
     */
    val module: Module = module(createdAtStart = false) {
        single<GreylogEventSender> {
            GreylogEventSenderImpl(
                userSessionStorage = get(),
                locationProvider = get(),
                application = androidApplication(),
                loggerInteractor = get(),
                versionName = versionName,
            )
        }
        // A single interactor instance is shared by the sender and the logger through get().
        single<LoggingInteractor> { LoggingInteractor(configurationRepository = get()) }
        single<Logger> {
            LoggerImpl(
                application = androidApplication(),
                loggingInteractor = get(),
                encryptedSettingsRepository = get(),
                locationInteractor = get(),
                versionName = versionName,
            )
        }
        // This one needs no injected dependencies.
        single<LoggerFlagsManager> { LoggerFlagsManagerImpl() }
    }
}
