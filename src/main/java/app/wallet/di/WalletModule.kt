/*
 * Builds a Koin module that tells the DI container how to create the wallet feature's objects: one
 * shared router, plus per-request factories for interactors, view models and a receipt presenter.
 * registerDefinitions wraps each private creator in a Definition lambda and registers it as single
 * or factory. Each lambda hands the creator the resolving Scope and the caller's ParametersHolder.
 * Creators fetch their collaborators from the scope by type. Several creators also read positional
 * parameters, so callers must pass them through parametersOf in the exact order and types each
 * creator reads.
 */
package app.wallet.di

import data.bonuses.api.BonusesApi
import bonus.payment.BonusPaymentViewModel
import buildinfo.BuildInfo
import cashback.payment.CashbackPaymentViewModel
import app.event.EventViewModel
import kotlinx.coroutines.Dispatchers
import app.payment.bonus.PaymentInteractor
import app.payment.bonus.ReplenishInteractor
import qpay.launch.sheet.LaunchSheetViewModel
import app.navigation.WalletNavigator
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import data.payment.PaymentApi
import payme.state.PaymePollingViewModel
import payment5.PixPaymentViewModel
import pix.PixPaymentService
import app.payment.confirm.WalletProcessingViewModel
import receipt.presentation.ReceiptPresenter
import app.wallet.effects.WalletReplenishViewModel
import walletrouter.WalletRouter
import app.preferences.AppSettingsStore
import app.wallet.screen.WalletViewModel
import app.websocket.mapping.WebsocketEvents
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

class WalletModule {
    /**
     * Koin's module builder runs the lambda at once on a fresh Module, so all thirteen definitions
     * are registered as soon as a WalletModule is constructed, before the module is loaded.
     */
    val module = module { registerDefinitions(this) }

    // ── single<WalletRouter> ────────────────────────────────────────────────

    private fun provideDataSource(scope: Scope, result: ParametersHolder) =
        WalletNavigator(scope.get<BuildInfo>())

    // ── factory<PaymentInteractor> ───────────────────────────────────────────

    private fun createWalletUseCase(scope: Scope, result: ParametersHolder) =
        PaymentInteractor(
            paymentRepository = scope.get<PaymentApi>(),
            pushWooshEventsRepository = scope.get<AppSettingsStore>()
        )

    // ── factory<WalletViewModel> ─────────────────────────────────────────────

    private fun createPaymentUseCase(scope: Scope, result: ParametersHolder): WalletViewModel {
        // The dispatcher comes from Dispatchers.IO rather than from the scope, so it cannot be swapped
        // through this module.
        return WalletViewModel(
            paymentInteractor = scope.get(),
            pixRepository = scope.get(),
            websocketInteractor = scope.get(),
            placesRepository = scope.get(),
            dispatcher = Dispatchers.IO
        )
    }

    // ── factory<WalletReplenishViewModel> ────────────────────────────────────

    private fun createProfileViewModel(scope: Scope, result: ParametersHolder) =
        WalletReplenishViewModel(
            bonusesRepository = scope.get(),
            dataStoreRepository = scope.get(),
            placesRepository = scope.get(),
            logger = scope.get(),
            cardInteractor = scope.get(),
            replenishInteractor = scope.get(),
            qpayRepository = scope.get(),
            paymeRepositiry = scope.get(),
            profileRepository = scope.get()
        )

    // ── factory<ReplenishInteractor> ─────────────────────────────────────────

    private fun createFlagrUseCase(scope: Scope, result: ParametersHolder) =
        ReplenishInteractor(
            flagrConfigRepository = scope.get(),
            dataStoreRepository = scope.get()
        )

    // ── factory<WalletProcessingViewModel> ───────────────────────────────────

    private fun createProcessingViewModel(scope: Scope, result: ParametersHolder): WalletProcessingViewModel {
        // Reads the first resolution parameter as the screen's argument. Resolving this view model
        // without passing a WalletProcessingArgument at index 0 through parametersOf makes Koin
        // fail to find a parameter.
        val arguments = result.elementAt<WalletProcessingArgument>(0, WalletProcessingArgument::class)
        return WalletProcessingViewModel(
            argument = arguments,
            bonusesRepository = scope.get(),
            websocketInteractor = scope.get(),
            paymentRepository = scope.get()
        )
    }

    // ── factory<EventViewModel> ──────────────────────────────────────────────

    private fun createSplashViewModel(scope: Scope, result: ParametersHolder) =
        EventViewModel()

    // ── factory<ReceiptPresenter> ───────────────────────────────────────────

    private fun createOperationViewModel(scope: Scope, result: ParametersHolder): ReceiptPresenter {
        // The operation to show comes from parameter index 0, so callers must pass an
        // OperationView first when resolving a ReceiptPresenter.
        val operation = result.elementAt<OperationView>(0, OperationView::class)
        return ReceiptPresenter(
            operationView = operation,
            receiptRepository = scope.get()
        )
    }

    /**
     * Reads three positional parameters and hands them over in order: the Int at index 0 goes to
     * bonusesAmount, the String at 1 to redirectUrl and the String at 2 to invoiceId. For example,
     * parametersOf(100, s1, s2) yields bonusesAmount 100, redirectUrl s1 and invoiceId s2.
     * Swapping the two strings at the call site still type-checks but sends each value to the
     * other field.
     */
    private fun createCheckoutViewModel(scope: Scope, result: ParametersHolder): BonusPaymentViewModel {
        val orderId = result.elementAt<Int>(0, Int::class)
        val orderNumber = result.elementAt<String>(1, String::class)
        val amount = result.elementAt<String>(2, String::class)
        return BonusPaymentViewModel(
            bonusesAmount = orderId,
            redirectUrl = orderNumber,
            invoiceId = amount,
            qpayRepository = scope.get(),
        )
    }

    /**
     * Uses the same parameter layout as the bonus payment creator: an Int at index 0, then two
     * Strings at 1 and 2. These go to bonusesAmount, redirectUrl and invoiceId, in that order.
     * Here the repository comes from paymeRepository.
     */
    private fun createStatusViewModel(scope: Scope, result: ParametersHolder): PaymePollingViewModel {
        val amount = result.elementAt<Int>(0, Int::class)
        val sessionId = result.elementAt<String>(1, String::class)
        val currency = result.elementAt<String>(2, String::class)
        return PaymePollingViewModel(
            bonusesAmount = amount,
            redirectUrl = sessionId,
            invoiceId = currency,
            paymeRepository = scope.get(),
        )
    }

    // ── factory<LaunchSheetViewModel> ────────────────────────────────────────

    private fun createIntroViewModel(scope: Scope, result: ParametersHolder) =
        LaunchSheetViewModel()

    // ── factory<CashbackPaymentViewModel> ────────────────────────────────────

    private fun createDetailViewModel(scope: Scope, result: ParametersHolder): CashbackPaymentViewModel {
        // Only one parameter is read, the Int at index 0, which becomes bonusAmount. Further
        // parameters are ignored.
        val bonusAmount = result.elementAt<Int>(0, Int::class)
        return CashbackPaymentViewModel(
            bonusAmount = bonusAmount,
            welviRexRepository = scope.get(),
        )
    }

    /**
     * The PixProcessingData at parameter index 0 is required. The three collaborators are fetched
     * with explicit types, so the scope must hold definitions for PixPaymentService, BonusesApi
     * and WebsocketEvents.
     */
    private fun createPixViewModel(scope: Scope, result: ParametersHolder): PixPaymentViewModel {
        val data = result.elementAt<PixProcessingData>(0, PixProcessingData::class)
        val pixService = scope.get<PixPaymentService>()
        val bonusApi = scope.get<BonusesApi>()
        val eventBus = scope.get<WebsocketEvents>()
        return PixPaymentViewModel(
            pixData = data,
            pixRepository = pixService,
            bonusesRepository = bonusApi,
            websocketInteractor = eventBus
        )
    }

    // ── Registration ─────────────────────────────────────────────────────────

    private fun registerDefinitions(module: Module) {
        // with(module) makes the single and factory calls below add definitions to the module
        // passed in.
        with(module) {
            // Navigator & Router
            val provideRouter: Definition<WalletRouter> = {
                provideDataSource(this, it)
            }
            // single keeps one WalletNavigator, created on first request and reused afterwards. It
            // is registered under WalletRouter, so lookups must ask for WalletRouter, not
            // WalletNavigator.
            single(definition = provideRouter)

            // Domain — Интеракторы
            val provideDomain: Definition<PaymentInteractor> = {
                createWalletUseCase(this, it)
            }
            // factory creates a new PaymentInteractor on every get, so no state is shared between
            // the objects that receive one.
            factory(definition = provideDomain)

            val provideMainViewModel: Definition<WalletViewModel> = {
                createPaymentUseCase(this, it)
            }
            factory(definition = provideMainViewModel)

            val provideProfileViewModel: Definition<WalletReplenishViewModel> = {
                createProfileViewModel(this, it)
            }
            factory(definition = provideProfileViewModel)

            val provideReplenishViewModel: Definition<ReplenishInteractor> = {
                createFlagrUseCase(this, it)
            }
            factory(definition = provideReplenishViewModel)

            val provideProcessingViewModel: Definition<WalletProcessingViewModel> = {
                createProcessingViewModel(this, it)
            }
            // Factory definitions with parameters get a fresh view model per resolution, so each
            // call can carry its own argument.
            factory(definition = provideProcessingViewModel)

            val provideSplashViewModel: Definition<EventViewModel> = {
                createSplashViewModel(this, it)
            }
            factory(definition = provideSplashViewModel)

            val provideOperationViewModel: Definition<ReceiptPresenter> = {
                createOperationViewModel(this, it)
            }
            factory(definition = provideOperationViewModel)

            val provideCheckoutViewModel: Definition<BonusPaymentViewModel> = {
                createCheckoutViewModel(this, it)
            }
            // The bonus payment and Payme polling view models are both factories over the same
            // three-value parameter layout, but they are registered under different types.
            factory(definition = provideCheckoutViewModel)

            val provideStatusViewModel: Definition<PaymePollingViewModel> = {
                createStatusViewModel(this, it)
            }
            factory(definition = provideStatusViewModel)

            val provideIntroViewModel: Definition<LaunchSheetViewModel> = {
                createIntroViewModel(this, it)
            }
            factory(definition = provideIntroViewModel)

            val provideDetailViewModel: Definition<CashbackPaymentViewModel> = {
                createDetailViewModel(this, it)
            }
            factory(definition = provideDetailViewModel)

            // PIX Payment
            val providePixViewModel: Definition<PixPaymentViewModel> = {
                createPixViewModel(this, it)
            }
            // Each of the thirteen definitions registers a distinct type, so none overrides
            // another, and the order of registration does not affect lookup.
            factory(definition = providePixViewModel)
        }
    }
}
