/*
 * Registers two Koin singletons: a PushMessageHandler whose three dependencies are resolved from
 * the graph, and a PushEventSource.
 */
package app.di7

import android.app.Application
import app.payment.callback.PayloadChannel
import app.data.AppPreferences
import app.payment.ui3.PendingAction
import app.push.PushEventSource
import app.push.PushMessageHandler
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module declaring the [PushMessageHandler] and [PayloadChannel] singletons.
 */
class AppModule {
    val module: Module = module {
        single {
            PushMessageHandler(
                application = get<Application>(),
                dataStoreRepository = get<AppPreferences>(),
                appLaunchRepository = get<PendingAction>(),
            )
        }
        // Bound only to the PayloadChannel type, so get<PayloadChannel>() resolves it but a
        // request for PushEventSource does not.
        single<PayloadChannel> { PushEventSource() }
    }
}
