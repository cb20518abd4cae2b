/*
 * Builds a Koin module that wires the websocket interactor from the given ModuleConfig, two
 * activity mappers and app services resolved from Koin. The interactor is a singleton that is also
 * exposed as WebsocketEvents and WebsocketConnection, so callers of either get the same object.
 */
package app.websocket

import app.api.order.OrderService
import app.auth3.CodeAvailabilityChecker
import app.cards.CardsInteractor
import app.config.UserSessionStorage
import app.data.AppPreferences
import featuretoggle.FeatureToggler
import app.auth2.AuthState
import app.ordering3.OrderingApi
import app.websocket.mapping.ActivityMapper
import app.websocket.mapping.PbActivityMapper
import app.websocket.mapping.WebsocketEvents

import buildinfo.BuildInfo

import kotlinx.coroutines.Dispatchers

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.altavan.base_websocket.impl.WebsocketActivityMapper
import ru.altavan.base_websocket.impl.WebsocketConnection
import ru.altavan.base_websocket.impl.WebsocketInteractorImpl
import ru.altavan.base_websocket.impl.WebsocketPbActivityMapper
import ru.altavan.base_websocket.impl.entity.ModuleConfig
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger

class WebsocketModule(private val moduleConfig: ModuleConfig) {

    /**
     * Built once per WebsocketModule. Each get runs lazily when its definition is first requested,
     * so every dependency must be registered in the loaded modules by then.
     */
    val module: Module = module {
        // Each single yields one lazily created instance per Koin container.
        single<ActivityMapper> { WebsocketActivityMapper() }

        single<PbActivityMapper> { WebsocketPbActivityMapper() }

        // Registered under the concrete type, which the two interface bindings below resolve.
        single<WebsocketInteractorImpl> {
            // Arguments are positional, so their order must match the constructor. The HTTP client
            // comes from AuthState.WebSocket, and Dispatchers.IO is passed directly rather than
            // resolved from Koin.
            WebsocketInteractorImpl(
                get<AppPreferences>(),
                get<AuthState.WebSocket>().httpClient,
                moduleConfig,
                get<Logger>(),
                get<OrderingApi>(),
                get<OrderService>(),
                get<ActivityMapper>(),
                get<PbActivityMapper>(),
                get<FlagrConfigRepository>(),
                get<FeatureToggler>(),
                get<CardsInteractor>(),
                Dispatchers.IO,
                get<UserSessionStorage>(),
                get<CodeAvailabilityChecker>(),
                get<BuildInfo>()
            )
        }

        // Both interfaces are served by the same interactor instance
        single<WebsocketEvents> {
            get<WebsocketInteractorImpl>()
        }

        // Whichever binding is requested first creates the interactor, and the later binding
        // reuses that same instance.
        single<WebsocketConnection> {
            get<WebsocketInteractorImpl>()
        }
    }
}
