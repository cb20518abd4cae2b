/*
 * Opens a payment-method flow from an entry point. If the caller passes a non-empty list of
 * methods, they are shown in a bottom sheet. Otherwise the repository's stored method decides
 * which provider screen opens. Work starts on the IO dispatcher, and each screen is shown after
 * switching to Main. Each branch that opens a screen also logs a click event tagged with the
 * provider label and the entry point. The branch that binds a card through an activity result gets
 * its outcome in handleBindingResult, which shows a processing screen or only logs.
 */
package payment.card

import app.payment6.PaymentMethod
import app.payment6.PaymentMethodRepository
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentManager
import api.result.ApiResult
import metrics.AppMetricLogger
import app.allera.AlleRaNavigator
import app.payment.binding.CardBindingNavigator
import buildinfo.BuildInfo
import payment.binding.EcompayBindingScreen
import payment.PaymentSettingsApi
import app.geo2.LocationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment3.CardBindingScreen
import obvovik.binding.ObvoVikBindingManager
import app.obvovik.ObvoVikProcessingNavigator
import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_gatewayclient.api.entity.PrirotecCardType
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import app.paymentmethod.api.PaymentMethodSelector
import acquiring.WebViewAcquiringRouter
import prirotec.api.PaymentTagProvider
import java.util.UUID

/**
 * Implements PaymentMethodSelector by routing to one of the injected navigators. It keeps no
 * mutable state of its own, so each call to showMelbeVelMethodScreen stands alone.
 */
class PaymentMethodsCoordinator(
    private val obvoVikInteractor: ObvoVikBindingManager,
    private val acquiringManager: PaymentMethodRepository,
    private val geolocationManager: LocationProvider,
    private val cardBindingRouter: CardBindingNavigator,
    private val weldazaRouter: EcompayBindingScreen,
    private val prirotecRouter: PaymentTagProvider,
    private val alleRaRouter: AlleRaNavigator,
    private val webViewAcquiringRouter: WebViewAcquiringRouter,
    private val mivaLorRouter: CardBindingScreen,
    private val gatewayclientRepository: PaymentSettingsApi,
    private val appMetricLogger: AppMetricLogger,
    private val obvoVikProcessingRouter: ObvoVikProcessingNavigator,
    private val configurationRepository: BuildInfo
) : PaymentMethodSelector {

    /**
     * The activity may be null. That only matters in the ObvoVik branch, where no launcher is
     * registered and binding never starts. Example: an empty methods list goes to
     * startPaymentFlow, while a list of two shows the sheet with both.
     */
    override suspend fun showMelbeVelMethodScreen(
        activity: ComponentActivity?,
        fragmentManager: FragmentManager,
        paymentMethods: PaymentMethodsArgument,
        entryPoint: String
    ) {
        // The decision runs on IO because startPaymentFlow reads location and repository data.
        // Both paths switch back to Main themselves before touching UI.
        withContext(Dispatchers.IO) {
            if (paymentMethods.methods.isEmpty()) {
                startPaymentFlow(entryPoint, fragmentManager, activity)
            } else {
                showPaymentMethods(fragmentManager, paymentMethods)
            }
        }
    }

    private suspend fun showPaymentMethods(
        fragmentManager: FragmentManager,
        paymentMethods: PaymentMethodsArgument
    ) {
        // Fragment transactions must run on the main thread. The sheet is added with a null tag,
        // so it cannot later be looked up by tag.
        withContext(Dispatchers.Main) {
            PaymentMethodsBottomSheet.newInstance(paymentMethods).show(fragmentManager, null)
        }
    }

    private suspend fun startPaymentFlow(
        entryPoint: String,
        fragmentManager: FragmentManager,
        activity: ComponentActivity?
    ) {
        // The method is refreshed only when coordinates are available. With no location, the
        // method already stored is loaded as it is.
        if (geolocationManager.getCoordinates() != null) {
            acquiringManager.refreshPaymentMethod()
        }

        when (val paymentMethod = acquiringManager.loadPaymentMethod()) {
            is PaymentMethod.WebViewAcquiring -> {
                withContext(Dispatchers.Main) {
                    webViewAcquiringRouter.showWebViewAcquiringScreen(fragmentManager)
                }
                // The click is logged after the screen is requested, back in the IO context.
                logPaymentMethodClick("webview", entryPoint)
            }

            is PaymentMethod.Quasavia -> {
                withContext(Dispatchers.Main) {
                    cardBindingRouter.showCardBindingScreen(fragmentManager)
                }
                logPaymentMethodClick("quasavia", entryPoint)
            }

            is PaymentMethod.Ecompay -> {
                withContext(Dispatchers.Main) {
                    weldazaRouter.showEcompayBindingCardScreen(fragmentManager, paymentMethod.currency, paymentMethod.amount, paymentMethod.publicId)
                }
                logPaymentMethodClick("weldaza", entryPoint)
            }

            is PaymentMethod.Prirotec -> {
                // If no confirmation URL comes back, the whole flow returns quietly. No screen
                // opens and no click event is logged.
                val confirmationUrl = loadConfirmationUrl() ?: return
                withContext(Dispatchers.Main) {
                    prirotecRouter.show(fragmentManager, confirmationUrl)
                }
                logPaymentMethodClick("prirotec", entryPoint)
            }

            is PaymentMethod.ObvoVik -> {
                // ObvoVik logs an extra add-payment-method tap with type bank_card before the
                // usual click event. Both events are logged even when the activity is null and
                // binding never starts.
                appMetricLogger.logEvent(
                    AppMetricEvent.TAP_ADD_PAYMENT_METHOD,
                    mapOf("type" to "bank_card")
                )
                logPaymentMethodClick("obvovik", entryPoint)
                withContext(Dispatchers.Main) {
                    // Registration and startCardBinding both run on Main. The callback hands the
                    // SDK result to handleBindingResult with the same fragmentManager.
                    val launcher = activity?.registerResultLauncher(ru.telvolin.paysdk.PayResultContract()) { result ->
                        handleBindingResult(fragmentManager, result)
                    }
                    if (launcher != null) {
                        obvoVikInteractor.startCardBinding(launcher)
                    }
                }
            }

            is PaymentMethod.BePaid -> {
                withContext(Dispatchers.Main) {
                    alleRaRouter.showAlleRa(fragmentManager)
                }
                logPaymentMethodClick("bepaid", entryPoint)
            }

            is PaymentMethod.MercadoPago -> {
                withContext(Dispatchers.Main) {
                    // A null publicId is replaced by an empty string, so the screen still opens.
                    mivaLorRouter.showMivaLorScreen(fragmentManager, paymentMethod.publicId ?: "")
                }
                logPaymentMethodClick("mercadopago", entryPoint)
            }

            // With no stored payment method, this falls back to the same card binding screen and
            // log label as Quasavia.
            null -> {
                withContext(Dispatchers.Main) {
                    cardBindingRouter.showCardBindingScreen(fragmentManager)
                }
                logPaymentMethodClick("quasavia", entryPoint)
            }
        }
    }

    private companion object {
        // Registers straight on the registry under a unique random key.
        fun <I, O> ComponentActivity.registerResultLauncher(
            contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>
        ): ActivityResultLauncher<I> {
            // A fresh random key on each call gives every flow its own registry entry, so a
            // repeated tap does not reuse an earlier pending launcher's key.
            val key = UUID.randomUUID().toString()
            // lateinit lets the callback refer to the launcher that register is about to return.
            lateinit var launcher: ActivityResultLauncher<I>
            // Registering directly on the registry without a LifecycleOwner is allowed at any
            // time, but the entry must then be removed by hand. The callback unregisters before
            // delivering the result, so each key is used once.
            launcher = activityResultRegistry.register(
                key, contract
            ) { result ->
                launcher.unregister()
                callback.onActivityResult(result)
            }
            return launcher
        }
    }

    /**
     * Maps the SDK result type. Success and error open the processing screen with the Process or
     * Error state and the same two false flags. A user cancel only logs, without showing a screen.
     * All three outcomes log RESULT_ADD_PAYMENT_METHOD with a type value of success, error or
     * cancel.
     */
    private fun handleBindingResult(fragmentManager: FragmentManager, result: ObvoVikResult) {
        ru.telvolin.paysdk.b_2.a_5.j()
        when (result.resultType) {
            PayResultType.PAY_SUCCESS -> {
                obvoVikProcessingRouter.show(
                    fragmentManager,
                    ObvoVikProcessingArgument(
                        ObvoVikBindingState.Process,
                        false,
                        false
                    )
                )
                appMetricLogger.logEvent(
                    AppMetricEvent.RESULT_ADD_PAYMENT_METHOD,
                    mapOf("type" to "success")
                )
            }

            PayResultType.PAY_ERROR -> {
                // A missing error object or a missing message becomes an empty string inside the
                // Error state.
                val errorMessage = result.error?.errorMessage ?: ""
                obvoVikProcessingRouter.show(
                    fragmentManager,
                    ObvoVikProcessingArgument(
                        ObvoVikBindingState.Error(errorMessage),
                        false,
                        false
                    )
                )
                appMetricLogger.logEvent(
                    AppMetricEvent.RESULT_ADD_PAYMENT_METHOD,
                    mapOf("type" to "error")
                )
            }

            PayResultType.PAY_USER_CANCEL -> {
                appMetricLogger.logEvent(
                    AppMetricEvent.RESULT_ADD_PAYMENT_METHOD,
                    mapOf("type" to "cancel")
                )
            }
        }
    }

    /**
     * Requests the bank-card web view with a null second argument. A null return makes the
     * Prirotec branch stop before any screen or log.
     */
    private suspend fun loadConfirmationUrl(): String? {

        val result = gatewayclientRepository.getPrirotecWebView(PrirotecCardType.BANK_CARD, null)
        // Only an ApiResult.ApiResultSuccess is read; any other result gives null data and so a null URL.
        val data = (result as? ApiResult.ApiResultSuccess)?.data
        return data?.confirmationUrl
    }

    /**
     * Every click event shares screen_type bottomsheet and payment_type card; only acquire and
     * place_in_app vary. For example, both the Quasavia branch and the null branch send acquire
     * quasavia with the caller's entryPoint.
     */
    private fun logPaymentMethodClick(acquire: String, entryPoint: String) {
        appMetricLogger.logEvent(
            AppMetricEvent.PAYMENT_METHOD_CLICKED,
            mapOf(
                "screen_type" to "bottomsheet",
                "place_in_app" to entryPoint,
                "payment_type" to "card",
                "acquire" to acquire
            )
        )
    }
}
