/*
 * Registers a Koin module of lazy singletons that bind transport and push-notification interfaces
 * to their concrete implementations. Because every definition has createdAtStart = false, each
 * instance is built on its first get() and then reused.
 */
package app.di.transport

import analytics.AppIdConfigs
import analytics.PushHandler
import analytics.PushWooshEventSender
import analytics.PushWooshManager
import com.pushwoosh.Pushwoosh
import com.pushwoosh.inapp.InAppManager
import app.preferences.AppSettingsStore
import app.preferences.PushTokenStore
import app.preferences.UserProfileStore
import buildconfigs.BuildConfigs
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import push.PushWooshClient
import ui.base.ActivityState

class TransportModule {

    val module: Module = module {
        // Consumers must request the star-projected ActivityState<*> type, since that is the key
        // this definition is registered under.
        single<ActivityState<*>>(createdAtStart = false) {
            ActivityState.create<String?>()
        }

        single<InAppManager>(createdAtStart = false) {
            InAppManager.getInstance()
        }

        single<AppIdConfigs>(createdAtStart = false) { BuildConfigs.appIdConfigs }

        single<PushWooshClient>(createdAtStart = false) { PushWooshClient() }

        single<UserProfileStore>(createdAtStart = false) {
            // This is built only when UserProfileStore is first requested. The get() arguments
            // pull AppIdConfigs and PushWooshClient from this module and the remaining
            // dependencies from the rest of the Koin graph, so resolution fails if any of them is
            // not registered.
            PushWooshManager(
                context = androidContext(),
                appIdConfigs = get(),
                pushWooshClient = get(),
                dataStoreRepository = get(),
                encryptedSettingsRepository = get(),
                logger = get(),
                dispatcher = Dispatchers.IO,
                profileRepository = get()
            )
        }

        single<AppSettingsStore>(createdAtStart = false) {
            PushWooshEventSender(
                pushWooshInstance = Pushwoosh.getInstance(),
                inAppManagerInstance = get(),
                logger = get(),
                dispatcher = Dispatchers.IO,
                encryptedSettingsRepository = get()
            )
        }

        single<PushTokenStore>(createdAtStart = false) {
            PushHandler(get())
        }

    }
}
