/*
 * Starts the application process. On creation it records a start time, builds two lists of Koin
 * modules and starts Koin with them, forces the light theme, registers an activity lifecycle
 * observer, and activates the attribution, metrics and device SDKs. Both module lists are lazy
 * properties, so nothing is built until configureKoin reads them inside onCreate, after the
 * application context exists. The companion holds state for the whole process: a per-process
 * session id handed to the network and flag modules, a coroutine scope that onLowMemory replaces,
 * and a foreground flag kept current by the Listener callbacks onShow and onHide.
 */
package ru.altavan.app

import di.abonements.AbonementsModule
import selvaro.SelvaRoProcessingModule
import app.di15.ActiveRideModule
import app.di.analytics.AnalyticsModule
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import auth.di.AuthModule
import app.di6.AuthDiModule
import app.allera.di.AlleRaModule
import bonuses.di.BonusesDiModule
import buildconfigs.BuildConfigs
import buildinfo.AppDiModule
import card.binding.CardBindingModule
import app.card.form.ScreenModule
import app.cards.CardsModule
import cardselect.di.CardSelectModule
import chat.ChatModule
import cities.CitiesModule
import quasavia.QuasaViaModule
import com.appsflyer.AppsFlyerLib
import com.mercadolibre.android.device.sdk.DeviceSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import app.di.config.ConfigModule
import app.configuration.ConfigurationModule
import app.di16.CoreModule
import soltetia.presentation.SolteTiaModule
import app.auth4.DataModule
import app.module.DebtModule
import app.di8.DependencyModule
import app.di5.DiModule
import app.debugmenu.di.DimensModule
import di6.DiModules
import extensions.AppExtensions
import di2.FeatureModule
import flagr.di.FlagrModule
import flagr.FlagrDiModule
import zalvedex.ImageZalveDex
import di.GatewayModule
import feature.help.di.HelpModule
import history.HistoryModule
import app.modules.AppModule
import landing.di.SolmeNoFeatureModule
import landing.data.SolmeNoDataModule
import garroro.di.GarroroBankModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.logging.CrashLogger
import app.map.di.MapModule
import mercado.di.MercadoDataModule
import cyvirio.auth.di.CyviRioAuthModule
import cashback.di.WelviRexModule
import obvovik.ObvoVikProcessingModule
import app.sybenex.JaldeTixModule
import app.di.network.NetworkModule
import notify.NotifyModule
import offer.OfferModule
import app.wallet.di3.WalletViewModelModule
import app.ordering.di2.OrderingModule
import orders.OrderHistoryModule
import app.di.orders.OrdersKoinModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import pay.di.PayModule
import app.payme2.PaymeModule
import app.di11.PaymentModule
import telsatia.di.TelsaTiaModule
import di5.PbRentStartModule
import app.sollatra.di.SollaTraModule
import paymentinfo.di.PaymentPersonalInfoModule
import app.pixpayment.PixPaymentModule
import app.places.di.PlacesModule
import app.util3.AppInfo
import app.util3.FeatureCheck
import app.di.powerbank.PowerbankKoinModule
import presentation.di.DraneMexModule
import product.ProductModule
import profile.di.ProfileModule
import app.profile.di.ProfileDiModule
import promo2.PromoModule
import discount.promocodes.DiscountPromocodesModule
import promodata.PromoDataModule
import app.di.promo.PromoFeatureModule
import zalvazo.ZalvaZoModule
import app.promo.di.JalsaZoModule
import promotion.di.PromotionModule
import app.di.subscription2.PurchaseModule
import qpay.di.QpayModule
import app.receipt.ReceiptModule
import referral.ReferralModule
import app.di10.RegistrationModule
import app.rentend.RentEndModule
import app.cyrovo.di.CyroVoModule
import obmenix.ObmeNix
import ride.info.di.RideInfoModule
import route.RouteModule
import ru.altavan.core_flagr.impl.di.CoreFlagrModule
import ru.altavan.core_logger.impl.di.CoreLoggerModule
import app.di.service.ServiceModule
import app.services.di.ServicesModule
import settings.SettingsModule
import app.di9.ActivityLifecycleObserver
import shell.DeeplinkModule
import app.di9.Listener
import app.resources2.ViewIds
import splash.SplashModule
import di.startride.StartRideDiModule
import app.storage.di.StorageModule
import di.subscription.SubscriptionModule
import app.subscription.di.SubscriptionDiModule
import feature.flagr.SubscriptionFlagrModule
import app.subscription.SubscriptionKoinModule
import app.subscription.di2.SubscriptionPromoModule
import support.SupportModule
import app.tariff2.TariffModule
import ru.altavan.apm.TracingModule
import app.di.transport.TransportModule
import transport.di.TransportDiModule
import di.transport.TransportKoinModule
import app.transport.di.TransportViewModelModule
import trip.TripModule
import app.update.UpdateModule
import app.feedback.di.VehicleFeedbackModule
import app.di3.LibverifyKoinModule
import app.wallet.di.WalletModule
import app.websocket.WebsocketModule
import zones3.ZonesModule
import java.util.UUID

/**
 * Implements Listener so the lifecycle observer created in onCreate can report foreground changes
 * back to it, and KoinComponent so it can reach the container that initKoin starts.
 */
class App : Application(), Listener, KoinComponent {

    /**
     * State here is shared by the whole process and is reachable without an App instance; it is
     * created once, when the class is first used.
     */
    companion object {
        /**
         * A random UUID made once per process when the companion initializes. createFeatureModules
         * passes this same string to NetworkModule and CoreFlagrModule, so both see one session id
         * for the life of the process, and a new process gets a new id.
         */
        private val sessionId = UUID.randomUUID().toString()

        /**
         * Process-wide scope on the main dispatcher that only App can reassign. onLowMemory
         * cancels it and stores a new MainScope, so callers should read App.sessionStore each time
         * they launch rather than keep a reference, because an old reference stays cancelled.
         */
        var sessionStore: CoroutineScope = MainScope()
            private set

        /**
         * False until the first onShow; only onShow and onHide change it.
         */
        var isForeground = false
            private set

        /**
         * Builds the first batch of modules, none of which need a Context, so the function can
         * live in the companion. Build number and version values are passed as literals here
         * rather than read from BuildConfigs. Each call creates fresh module objects; the class
         * calls it once, through the lazy coreModules.
         */
        private fun createCoreModules() = listOf(
            CoreLoggerModule("1.77.2").module,
            AuthModule().module,
            SolteTiaModule().module,
            OrderHistoryModule().module,
            ProfileModule().module,
            AppModule().getModule(),
            SubscriptionModule().module,
            ScreenModule().module,
            RideInfoModule().module,
            WalletModule().module,
            CardSelectModule().module,
            ActiveRideModule().module,
            ride.ActiveRideModule().module,
            CoreModule().module,
            app.di18.ServiceModule().module,
            app.di21.ServiceModule().getModule(),
            CardsModule().module,
            ProfileDiModule().getModule,
            FlagrModule().module,
            RegistrationModule().module,
            app.flagr.FlagrModule().module,
            OfferModule().module,
            DependencyModule().module,
            JaldeTixModule().module,
            PromoFeatureModule().module,
            SubscriptionFlagrModule().module,
            app.jaldetix.di.JaldeTixModule().module,
            SubscriptionDiModule().module,
            FeatureModule().module,
            app.di.modules.AppModule().getModule(),
            PaymentModule().module,
            OrderingModule().module,
            QuasaViaModule().module,
            CyviRioAuthModule().module,
            app.di.subscription.SubscriptionModule().module,
            app.di14.AppModule().module,
            app.di19.AppModule().module,
            AppDiModule("1772", "1.77.2", "abe527a5cd").module,
            PromotionModule().module,
            ProductModule().module,
            PlacesModule().module,
            PayModule().module,
            PbRentStartModule().module,
            PurchaseModule().koinModule,
            ServiceModule().module,
            RentEndModule().module,
            RouteModule().module,
            CyroVoModule().module,
            PayModule().module,
            ImageZalveDex().module,
            app.buildinfo.AppDiModule(BuildConfigs.apiConfig).module,
            HelpModule("jet", 1772, "1.77.2").module,
            DimensModule().module,
            PromoModule().module,
            walletdi.WalletModule().module,
            AuthDiModule().getAppModule(),
            StartRideDiModule().module,
            SubscriptionPromoModule().module,
            PromoDataModule().module,
            TransportViewModelModule().getViewModelModules(),
            AnalyticsModule().module,
            ZalvaZoModule().module,
            DiModule().module,
            SolmeNoFeatureModule().module,
            JalsaZoModule().module,
            UpdateModule("1.77.2", 1772).module,
            AlleRaModule().module,
            ReceiptModule().get(),
            features.FeatureModule().module,
            app.di7.AppModule().module,
            ChatModule().module,
            PowerbankKoinModule().module,
            DiModules(1772, "1.77.2").module,
            SollaTraModule().module,
            DiscountPromocodesModule().getModule(),
            HistoryModule().module,
            app.di4.AppModule().module,
            ObmeNix().module,
            DraneMexModule().module,
            app.rentend.di.RentEndModule().module,
            NotifyModule().module,
            app.subscription.di3.SubscriptionModule().module,
            SubscriptionKoinModule().module,
            DataModule().module,
            FlagrDiModule().module,
            FlagrDiModule().module,
            userrating.di.UserRatingModule().getModule(),
            TransportKoinModule().module,
            SolmeNoDataModule().module,
            MapModule().module,
            DebtModule().getModule(),
            ObvoVikProcessingModule().getModule(),
            SupportModule().module,
            app.di13.DiModule().module,
            TelsaTiaModule().module,
            SelvaRoProcessingModule().module,
            SplashModule(1772, "1.77.2").module,
            WebsocketModule(BuildConfigs.moduleConfig).module,
            SettingsModule().module,
            WalletViewModelModule().module,
            CardBindingModule().module,
            PaymentPersonalInfoModule().module,
            TripModule().module,
        )

        /**
         * Builds the second batch, the modules whose construction needs the running application:
         * deeplink hosts and the country code are read from application.applicationContext, which
         * is only usable once the Application has been attached. It must therefore not run before
         * onCreate. The network and flag modules both receive sessionId.
         */
        private fun createFeatureModules(application: App) = listOf(
            DeeplinkModule(BuildConfigs.deeplinkHosts(application.applicationContext)).module,
            di7.AppModule().module,
            NetworkModule(
                BuildConfigs.buildConfig,
                AppInfo.countryCode(application.applicationContext),
                sessionId,
            ).koinModule,
            CoreFlagrModule(
                BuildConfigs.flagrConfig,
                sessionId,
            ).module,
            ConfigModule().module,
            diroot.DiModule().module,
            TransportModule().module,
            app.di17.AppModule().module,
            ServicesModule().module,
            di8.DataModule().module,
            app.cards.di.CardsModule().module,
            feature.soltetia.di.SolteTiaModule().module,
            CitiesModule().module,
            GarroroBankModule().module,
            OrdersKoinModule().module,
            account.ProfileModule().module,
            subscriptiondata.SubscriptionModule().module,
            GatewayModule().module,
            ZonesModule().module,
            TransportDiModule().transportModule,
            PlacesModule().module,
            BonusesDiModule().bonusesModule,
            QpayModule().module,
            PaymeModule().module,
            StorageModule().module,
            WelviRexModule().getModule(),
            PixPaymentModule().module,
            LibverifyKoinModule(
                "YOUR_LIBVERIFY_APP_ID",
                "YOUR_LIBVERIFY_API_KEY",
            ).module,
            ReferralModule().module,
            authflow.AuthDiModule().module,
            orderingdi.OrderingModule().module,
            TracingModule(BuildConfigs.buildInfo).module,
            MercadoDataModule().module,
            TariffModule().module,
            VehicleFeedbackModule().module,
            AbonementsModule().module,
            ConfigurationModule(ViewIds.fragmentsContainerId).module,
        )
    }

    /**
     * Wall-clock milliseconds taken at the start of onCreate, before any setup, so it covers the
     * whole startup below; null until then, and set only by App.
     */
    var startTimeMillis: Long? = null
        private set

    /**
     * Lazy so the list is built once, on its first read in configureKoin.
     */
    private val coreModules: List<Module> by lazy {
        createCoreModules()
    }

    /**
     * Lazy because createFeatureModules reads this application's context; an eager initializer
     * would run in the constructor, before the context is attached.
     */
    private val featureModules: List<Module> by lazy {
        createFeatureModules(this)
    }

    /**
     * Koin is started early, before the lifecycle observer and SDK setup below run and before any
     * activity starts. The theme is forced before any activity is created, and
     * initOptionalLibVerify runs before initLibVerify.
     */
    override fun onCreate() {
        super.onCreate()
        startTimeMillis = System.currentTimeMillis()

        AppExtensions.install(this)
        initKoin()
        forceLightTheme()
        initOptionalLibVerify()
        CrashLogger.logTraceId()
        // The observer is given this App, which serves as its Listener, and is registered for both
        // activity lifecycle and component callbacks, so its type must implement both.
        registerLifecycleHandler(ActivityLifecycleObserver(this))
        initLibVerify()
        initAppsFlyer()
        initYandexMetrica()
        initDeviceSdk()
    }

    /**
     * Cancelling the scope cancels every coroutine still running in it. The new scope lets later
     * launches through sessionStore run normally.
     */
    override fun onLowMemory() {
        super.onLowMemory()

        // Drop the running scope and start over with a fresh one
        sessionStore.cancel()

        sessionStore = MainScope()
    }

    /**
     * Activates the metrics SDK with the application context, then turns on automatic activity
     * tracking, which takes the Application itself to hook activity callbacks. Activation has to
     * come first.
     */
    private fun initYandexMetrica() {
        val configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY")
        val config = configBuilder.build()

        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    /**
     * waitForCustomerUserId(true) is set before init, so the SDK holds back its launch reporting
     * until a customer user id is supplied. The null argument means no conversion listener is
     * attached.
     */
    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().waitForCustomerUserId(true)
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
    }

    /**
     * startKoin sets up the global Koin context, and a second call in the same process throws, so
     * it belongs only in onCreate.
     */
    private fun initKoin() {
        startKoin { configureKoin(this) }
    }

    /**
     * Binds the application context so modules can resolve an Android Context, then loads the core
     * list followed by the feature list. Reading both lazy properties here is what first builds
     * them.
     */
    private fun configureKoin(koinApplication: KoinApplication) {
        koinApplication.androidContext(applicationContext)
        koinApplication.modules(coreModules + featureModules)
    }

    /**
     * Two calls on the verification library, each given this application, made in this fixed order
     * after Koin has started and after initOptionalLibVerify.
     */
    private fun initLibVerify() {
        ru.pelraro.libverify.api.f_2.i(this)
        ru.pelraro.libverify.api.f_2.c(this)
    }

    private fun initDeviceSdk() {
        DeviceSDK.c().a(this)
    }

    /**
     * MODE_NIGHT_NO forces the light theme for every AppCompat activity whatever the system
     * setting is. It is set here so that no activity starts in dark mode.
     */
    private fun forceLightTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun registerLifecycleHandler(lifeCycleHandler: ActivityLifecycleObserver) {
        registerActivityLifecycleCallbacks(lifeCycleHandler)
        registerComponentCallbacks(lifeCycleHandler)
    }

    /**
     * Listener callback that sets the shared flag read through App.isForeground; onHide clears it.
     */
    override fun onShow() {
        isForeground = true
    }

    override fun onHide() {
        isForeground = false
    }

    /**
     * The call is made only when FeatureCheck.isServiceAvailable() returns true. Otherwise this
     * step is skipped, and initLibVerify still runs later in onCreate.
     */
    private fun initOptionalLibVerify() {
        if (FeatureCheck.isServiceAvailable())
            ru.pelraro.libverify.api.f_2.e(this).t(null)
    }
}
