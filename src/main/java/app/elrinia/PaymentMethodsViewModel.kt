/*
 * Drives the payment-method selection screen. handleEvent maps each PaymentEvent to a private
 * handler, and each handler runs its work through launchInStore, either as an inline block or as
 * an action object. Handlers read the screen argument and the current MelbeVelMethodState, change
 * state only through setState, and reach the UI only by emitting PaymentCommand values. Showing
 * the screen copies the argument into state and then builds binding request options from a service
 * token taken from the acquiring settings. Card binding follows whichever acquiring method the
 * repository loads, and every card path except one logs the same click metric under its own
 * acquire label.
 */
package app.elrinia

import android.app.Application
import androidx.activity.result.ActivityResultLauncher
import app.acquiring2.PaymentProvider
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.payment6.PaymentMethod
import app.payment6.PaymentMethodRepository
import app.resources.R
import app.screen2.ObvoVikInitOptions
import api.result.ApiResult
import data.payment.PaymentApi
import store.StoreScope
import store.launchInStore
import store.emit
import store.setState
import geo.location.GeoLocationProvider
import obvovik.binding.ObvoVikBindingManager
import payment.PaymentSettingsApi
import ui.base.LegacyViewModel
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.PreferredAcquiringConfig
import ru.altavan.data_gatewayclient.api.entity.AcquiringData
import ru.altavan.data_gatewayclient.api.entity.PrirotecCardType
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/**
 * acquiringManager and geolocationManager are internal rather than private, so other code in this
 * module can read them.
 */
internal class PaymentMethodsViewModel(
    private val application: Application,
    private val argument: PaymentMethodsArgument,
    private val obvoVikResultLauncher: ActivityResultLauncher<ObvoVikInitOptions>,
    private val gatewayclientRepository: PaymentSettingsApi,
    private val paymentRepository: PaymentApi,
    internal val acquiringManager: PaymentMethodRepository,
    private val dataStoreRepository: AppPreferences,
    internal val geolocationManager: LocationProvider,
    private val obvoVikInteractor: ObvoVikBindingManager,
    private val appMetricLogger: metrics.AppMetricLogger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val geoLocationInteractor: GeoLocationProvider
) : LegacyViewModel<MelbeVelMethodState, PaymentCommand, PaymentEvent>(
    MelbeVelMethodState()
) {

    /**
     * initPaySdk runs before the token lookup. The geolocation lookup can return null, and the
     * settings request can fail. In either case the token is null, but createPaymentRequest is
     * still called and its options are still stored. The trailing positional false is passed as it
     * stands.
     */
    private fun fetchServiceToken() = launchInStore {
        obvoVikInteractor.initPaySdk()
        val acquiringData = geoLocationInteractor.getGeoLocation()?.let {
            gatewayclientRepository.getAcquiring(
                countryCode = it.countryCode,
                cityName = it.cityName,
                priorityAcquiring = PreferredAcquiringConfig.Acquiring.OBVOVIK,
                forceUpdate = true,
                false
            )
        }

        // The safe cast turns an error result into a null token instead of throwing.
        val serviceToken = (acquiringData as? ApiResult.ApiResultSuccess<AcquiringData>)?.data?.settings?.serviceToken

        val options = obvoVikInteractor.createPaymentRequest(serviceToken)
        setState { state.copy(obvoVikSyneRelOptions = options) }
    }

    private fun loadScreenState() = launchInStore {
        emit(PaymentCommand.BackClickCommand)
    }

    private fun refreshCyviRioPromotion() = launchInStore {
        // On the first display, the map is shown and then the CyviRio promo may appear; on later
        // displays this only goes back.
        if (argument.isFirstShown) {
            emit(PaymentCommand.ShowMapCommand)

            val open = flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled
            // false here and true in showCyviRioPromotion tell the promo which path opened it.
            if (open) emit(PaymentCommand.ShowVelviTixCommand(false))
        } else {
            emit(PaymentCommand.BackClickCommand)
        }
    }

    /**
     * Each nullable argument flag gets a fixed default here. For example, an argument with
     * availableLinkCard = null and disableHold = null yields state values true and false.
     * enableBankCardVerification defaults to true and enableExpiredCard to false.
     */
    private fun showPaymentMethods() = launchInStore {
        appMetricLogger.logEvent(AppMetricEvent.PAYMENT_METHOD_SCREEN_VIEW, mapOf("screen_type" to "fullscreen"))

        setState {
            state.copy(
                paymentMethods = argument.methods,
                availableLinkCard = argument.availableLinkCard ?: true,
                disableHold = argument.disableHold ?: false,
                enableBankCardVerification = argument.enableBankCardVerification ?: true,
                enableExpiredCard = argument.enableExpiredCard ?: false,
                paymentCase = argument.paymentCase,
                isFirstShown = argument.isFirstShown
            )
        }

        // The token fetch goes through its own launchInStore call and is not awaited here. The
        // onboarding flag, the location check and the shown-screen metric follow without waiting
        // for the options.
        fetchServiceToken()
        dataStoreRepository.setOnboardingShown(true)
        // CheckLocationAction is given this view model, so it can reach the internal managers.
        launchInStore(action = CheckLocationAction(this@PaymentMethodsViewModel))
        appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_SELECT_PAYMENT_METHOD)
    }

    /**
     * Always shows the map, unlike refreshCyviRioPromotion, which checks isFirstShown. The promo
     * then opens only when the flag is enabled.
     */
    private fun showCyviRioPromotion() = launchInStore {
        emit(PaymentCommand.ShowMapCommand)
        val open = flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled
        if (open) emit(PaymentCommand.ShowVelviTixCommand(true))
    }

    /**
     * A null apsType is passed to ApsTypeAction unchanged, and the choice between the two paths is
     * made there.
     */
    private fun applySberPayOrPaymentMethod(apsType: PaymentMethodItem.ApsType?) = launchInStore(
        action = ApsTypeAction(type = apsType, viewModel = this)
    )

    private fun onPaymentMethodAdded(type: String) = launchInStore {
        appMetricLogger.logEvent(AppMetricEvent.RESULT_ADD_PAYMENT_METHOD, mapOf("type" to type))
    }

    private fun onObvoVikBindingChanged(bindingState: ObvoVikBindingState) = launchInStore(
        action = ObvoVikBindingAction(bindingState)
    )

    /**
     * This method is not one of the handleEvent routes. Every branch passes state.isFirstShown,
     * which showPaymentMethods copied from the argument, so this method depends on that state
     * having been set first.
     */
    internal fun observeAcquiringResult() {
        launchInStore {
            when (val method = acquiringManager.loadPaymentMethod()) {
                is PaymentMethod.WebViewAcquiring -> {
                    emit(PaymentCommand.OpenWebViewCardBindingCommand(state.isFirstShown))
                    logCardPaymentClicked("webview")
                }

                is PaymentMethod.Quasavia -> {
                    emit(PaymentCommand.OpenQuasaviaCardBindingCommand(state.isFirstShown))
                    logCardPaymentClicked("quasavia")
                }

                is PaymentMethod.Ecompay -> {
                    emit(
                        PaymentCommand.OpenWeldazaCardBindingCommand(
                            method.currency,
                            method.amount,
                            method.publicId,
                            state.isFirstShown
                        )
                    )
                    logCardPaymentClicked("weldaza")
                }

                is PaymentMethod.Prirotec -> {
                    // Unlike the other branches, this one makes a network request before anything
                    // is shown, and the click metric is logged only after that request finishes.
                    startBankCardPayment()
                    logCardPaymentClicked("prirotec")
                }

                is PaymentMethod.BePaid -> {
                    emit(PaymentCommand.OpenBePaidCardBindingCommand)
                    logCardPaymentClicked("bepaid")
                }

                is PaymentMethod.ObvoVik -> emit(PaymentCommand.ObvoVikSelectedCommand("bank_card"))

                is PaymentMethod.MercadoPago -> {
                    // A missing publicId is sent as an empty string rather than skipping the
                    // command.
                    emit(PaymentCommand.OpenMercadoPagoCardBindingCommand(method.publicId.orEmpty(), state.isFirstShown))
                    logCardPaymentClicked("mercadopago")
                }

                // No acquiring method available: fall back to QuasaVia
                null -> {
                    emit(PaymentCommand.OpenQuasaviaCardBindingCommand(state.isFirstShown))
                    logCardPaymentClicked("quasavia")
                }
            }
        }
    }

    private fun onAddPaymentMethodClicked(type: String) = launchInStore {
        appMetricLogger.logEvent(AppMetricEvent.TAP_ADD_PAYMENT_METHOD, mapOf("type" to type))
        // Logged with acquire "obvovik" before the binding activity starts, whatever the given type
        // is.
        logCardPaymentClicked("obvovik")
        obvoVikInteractor.startCardBinding(obvoVikResultLauncher)
    }

    /**
     * On success, the redirect command is emitted before the processing screen command. If
     * confirmationUrl is null, nothing is emitted and no metric is logged. On error, the metric
     * and the toast happen only when a message is present.
     */
    private fun startSberPay() = launchInStore {
        when (val response = gatewayclientRepository.getPrirotecWebView(PrirotecCardType.SBERBANK, APS_REDIRECT_URL)) {
            is ApiResult.ApiResultSuccess -> {
                response.data.confirmationUrl?.let {
                    emit(PaymentCommand.OpenRedirectUrlCommand(it))
                    emit(
                        PaymentCommand.OpenBankProcessingScreenCommand(
                            PaymentProvider.SBER_PAY,
                            it,
                            argument.isFirstShown
                        )
                    )
                    appMetricLogger.logEvent(
                        AppMetricEvent.PAYMENT_METHOD_CLICKED,
                        mapOf("screen_type" to "fullscreen", "payment_type" to "sberpay", "acquire" to "")
                    )
                }
            }

            is ApiResult.ApiResultError -> {
                val message = response.message
                if (message != null) {
                    // The error metric carries the server message as its text, so it fires only
                    // for non-null messages.
                    appMetricLogger.logEvent(AppMetricEvent.ADD_APS_ERROR, mapOf("aps_name" to "sberpay", "aps_text_error" to message, "type" to "fullscreen"))
                    emit(PaymentCommand.ShowErrorToastCommand(message))
                }
            }
        }
    }

    /**
     * This has the same shape as startSberPay but uses the payment API with the provider key
     * "tinkoff" and DEVICE_PLATFORM. A null confirmationUrl or a null error message also results
     * in no command.
     */
    private fun startTinkoffPay() = launchInStore {
        when (val response = paymentRepository.getQuasaViaAps("tinkoff", APS_REDIRECT_URL, DEVICE_PLATFORM)) {
            is ApiResult.ApiResultSuccess -> {
                response.data.confirmationUrl?.let {
                    emit(PaymentCommand.OpenRedirectUrlCommand(it))
                    emit(
                        PaymentCommand.OpenBankProcessingScreenCommand(
                            PaymentProvider.TINKOFF_PAY,
                            it,
                            argument.isFirstShown
                        )
                    )
                    appMetricLogger.logEvent(
                        AppMetricEvent.PAYMENT_METHOD_CLICKED,
                        mapOf("screen_type" to "fullscreen", "payment_type" to "tinkoffpay", "acquire" to "")
                    )
                }
            }

            is ApiResult.ApiResultError -> {
                val message = response.message
                if (message != null) {
                    appMetricLogger.logEvent(AppMetricEvent.ADD_APS_ERROR, mapOf("aps_name" to "tinkoffpay", "aps_text_error" to message, "type" to "fullscreen"))
                    emit(PaymentCommand.ShowErrorToastCommand(message))
                }
            }
        }
    }

    /**
     * Each retry launches a new ToggleTriggerAction, and no state is read here.
     */
    private fun onRetryClicked() = launchInStore(action = ToggleTriggerAction())

    /**
     * This is declared on StoreScope, so it can call emit and read state inside the caller's
     * launchInStore block. On success without a URL, it shows the generic error string. For any
     * non-success result, it shows the error message, or an empty string when the message is null
     * or the result is not an ApiResultError.
     */
    private suspend fun StoreScope<MelbeVelMethodState, PaymentCommand>.startBankCardPayment() {
        val paymentData = gatewayclientRepository.getPrirotecWebView(PrirotecCardType.BANK_CARD, null)

        if (paymentData is ApiResult.ApiResultSuccess) {
            paymentData.data.confirmationUrl?.let {
                emit(PaymentCommand.OpenPrirotecCardBindingCommand(it, state.isFirstShown))
            } ?: emit(PaymentCommand.ShowErrorToastCommand(application.getString(R.string.generic_error)))
        } else {
            emit(PaymentCommand.ShowErrorToastCommand((paymentData as? ApiResult.ApiResultError)?.message.orEmpty()))
        }
    }

    /**
     * This logs synchronously and must run inside a store block or another context that can call
     * the logger. screen_type and payment_type are fixed, and only acquire varies.
     */
    private fun logCardPaymentClicked(acquire: String) {
        appMetricLogger.logEvent(
            AppMetricEvent.PAYMENT_METHOD_CLICKED,
            mapOf("screen_type" to "fullscreen", "payment_type" to "card", "acquire" to acquire)
        )
    }

    /**
     * Each branch only starts work and returns at once. Some routes do not follow their names:
     * OnCardBind calls refreshCyviRioPromotion, OnBackClick calls loadScreenState, and
     * OnUpdateState calls onRetryClicked.
     */
    override fun handleEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.OnFetchData -> showPaymentMethods()
            is PaymentEvent.OnMethodClicked -> applySberPayOrPaymentMethod(event.apsType)
            is PaymentEvent.OnSberPaySelected -> startSberPay()
            is PaymentEvent.OnTinkoffPaySelected -> startTinkoffPay()
            is PaymentEvent.OnShowMapScreen -> showCyviRioPromotion()
            is PaymentEvent.OnProcessObvoVikBinding -> onAddPaymentMethodClicked(event.method)
            is PaymentEvent.OnObvoVikResultReceived -> onPaymentMethodAdded(event.result)
            is PaymentEvent.OnOpenObvoVikProcessingScreen -> onObvoVikBindingChanged(event.bindingState)
            is PaymentEvent.OnBackClick -> loadScreenState()
            is PaymentEvent.OnCardBind -> refreshCyviRioPromotion()
            is PaymentEvent.OnUpdateState -> onRetryClicked()
        }
    }

    /**
     * Both APS requests share the redirect constant, and only getQuasaViaAps also takes
     * DEVICE_PLATFORM.
     */
    private companion object {
        private const val APS_REDIRECT_URL = "exampleapp://aps.deeplink.example/"
        private const val DEVICE_PLATFORM = "Android"
    }
}
