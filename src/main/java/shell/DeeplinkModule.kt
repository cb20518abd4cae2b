package shell

import android.content.Context
import app.deeplink.DeepLinkResultListener
import app.deeplink.DeeplinkEventMapper
import app.deeplink.presentation.DeeplinkEventSource
import app.deeplink.presentation.DeeplinkHandler
import app.deeplink.presentation.DeeplinkReceiver
import app.deeplink2.DeeplinkMapper
import app.gps.GpsPermissionController
import app.payment.ui3.PendingAction
import app.payment.ui3.RedirectHandler
import com.appsflyer.deeplink.DeepLinkListener
import deeplink.DeeplinkParser
import gps.GpsAvailabilityController
import io.StateObserver
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.altavan.app.StartupTask
import ru.altavan.app.presentation.AppViewModel
import ru.altavan.core_deeplink.api.entity.DeeplinkHosts

/**
 * The app shell around the single activity: how links reach it (intent, NFC tag, AppsFlyer and
 * push links, read against the build's deeplink hosts), the screen router they are handed to, the
 * GPS watch, the VPN toast, and the activity's own view model.
 */
class DeeplinkModule(private val deeplinkHosts: DeeplinkHosts) {

    val module: Module = module {
        single { DeeplinkParser(deeplinkHosts) }
        single { DeeplinkMapper(get()) }
        single { DeeplinkEventMapper() }

        // One handler takes every incoming link and is the source the view model reads them from.
        single { DeeplinkHandler(get(), get(), get()) } bind DeeplinkReceiver::class
        single<DeeplinkEventSource> { get<DeeplinkHandler>() }
        single<RedirectHandler> { get<DeeplinkHandler>() }
        single<DeepLinkListener> { DeepLinkResultListener(get()) }

        // Opens the screen a link names.
        single {
            app.deeplink3.DeeplinkHandler(get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        single<GpsPermissionController> { GpsAvailabilityController() }

        // The app-wide VPN toast the activity draws over its screens (ToastContentProvider).
        single<app.ui.render.ContentRenderer> { toast.ToastWrapper() }
        single { vpn.toast.VpnToastTracker(androidApplication(), get()) }
        viewModel { toasts.presentation.WalletPresenter(get(), kotlinx.coroutines.Dispatchers.IO) }

        // The launch work (device info, AppsFlyer id, push tokens) that the splash waits for.
        single<PendingAction> { StartupTask(androidApplication(), get(), get(), get(), get(), get(), get()) }

        // The activity passes itself twice: the context to watch from and the listener to tell.
        factory { (context: Context, listener: StateObserver.StateListener) ->
            StateObserver(context, listener)
        }

        viewModel {
            AppViewModel(
                logger = get(),
                application = androidApplication(),
                loggerFlagsManager = get(),
                geolocationController = get(),
                websocketController = get(),
                websocketInteractor = get(),
                cardsInteractor = get(),
                featureTogglerInteractor = get(),
                encryptedSettingsRepository = get(),
                geoLocationInteractor = get(),
                appMetricLogger = get(),
                gpsPermissionInteractor = get(),
                deeplinkEventSource = get(),
                transportInteractor = get(),
                powerStationsInteractor = get(),
                featureScreenInteractor = get(),
                dataStoreRepository = get(),
            )
        }
    }
}
