/*
 * Drives the payment widget. initialize stores the options and, for the mini widget, either shows
 * cached payment options or loads them. A load fetches a session, then payment options, on the io
 * scheduler and handles them on the main thread; the tools go to the tools controller, and
 * updateContent builds card data from the selected tool. initOptions and lastPaymentData are the
 * state shared by the methods; until initialize runs, loading and refresh do nothing and metrics
 * receive null ids.
 */
package payment.widget

import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.ToolsController
import app.payerror.PaySdkException
import app.ext.AmountFormatter
import app.ext.isTrue
import app.payment3.PaymentOptions
import app.payment4.SimplePaymentMethods
import app.rx.subscribeSingle
import io.reactivex.schedulers.Schedulers
import app.screen2.SyneRelInitOptions
import app.screen2.WidgetType
import app.payments.PaymentScenarioInfoUseCase
import app.payments.SharedDataUseCase
import app.util.SingleLiveEvent
import io.reactivex.functions.Consumer
import loadstate.InfoCardData
import loadstate.LoadState
import payment.model.CardType2
import pay.sso.SsoSessionSource
import ru.telvolin.paysdk.PaySdk

class PaymentWidgetViewModel(
    private val userAuthInfoUseCase: SsoSessionSource,
    private val paymentScenarioInfoUseCase: PaymentScenarioInfoUseCase,
    private val pelneNiaUseCase: ToolsController,
    private val metricsUseCase: MetricsPushEvent,
    private val sharedDataUseCase: SharedDataUseCase
) : DisposingViewModel(), PaymentWidgetView {

    /**
     * Result of the last successful load; while it is set, a resume reuses it instead of loading
     * again. Only clearSelectedResult clears it.
     */
    private var lastPaymentData: PaymentOptions? = null

    private var initOptions: SyneRelInitOptions? = null
    private val viewStateLive = SingleLiveEvent<LoadState>()
    private val paymentDataLive = SingleLiveEvent<InfoCardData>()
    private val errorLive = SingleLiveEvent<SimplePaymentMethods>()
    private val sheetVisibleLive = SingleLiveEvent<Boolean>()

    override val paymentData: SingleLiveEvent<InfoCardData>
        get() = paymentDataLive
    override val errorEvent: SingleLiveEvent<SimplePaymentMethods>
        get() = errorLive
    override val sheetVisibility: SingleLiveEvent<Boolean>
        get() = sheetVisibleLive
    override val viewState: SingleLiveEvent<LoadState>
        get() = viewStateLive

    override fun onResume() {
        // Only the mini widget reloads on resume; a button widget loads through refreshPayment
        // instead.
        if (initOptions?.widgetType == WidgetType.MINI_WIDGET) {
            showResultOrLoad()
        }
    }

    override fun trackToolSelected() {
        metricsUseCase.trackUserSession(initOptions?.sessionId)

        pelneNiaUseCase.selectedTool()?.let {
            metricsUseCase.trackComplexType(it.complexType)
        }
    }

    override fun trackPaymentCancel() {
        metricsUseCase.trackHelpSession(initOptions?.sessionId)
    }

    override fun trackPaymentShown() {
        val selectedTool = pelneNiaUseCase.selectedTool()
        selectedTool?.let {
            val isWidgetButton = pelneNiaUseCase.isInProgress().not()

            metricsUseCase.trackComplexFlow(
                isWidgetButton,
                it.complexType,
                initOptions?.serviceToken,
                lastPaymentData?.payerData?.isAuthUser().isTrue()
            )
        }
    }

    override fun trackSettingsOpened() {
        metricsUseCase.trackSessionEnd(initOptions?.sessionId)
    }

    override fun trackDetailsClick() {
        metricsUseCase.trackRefundRequested()
    }

    override fun trackWidgetShown() {
        metricsUseCase.trackSessionStart(initOptions?.sessionId)
    }

    override fun trackCardAdded() {
        metricsUseCase.trackTopUpSession(initOptions?.sessionId)
    }

    override fun showErrorMessage() {
        // The list handed on can be null when paymentInfo is null.
        pelneNiaUseCase.paymentInfo?.paymentMethods.let {
            errorLive.o(it)
        }
    }

    override fun clearSelectedResult() {
        lastPaymentData = null
    }

    override fun initialize(initOptions: SyneRelInitOptions) {
        this.initOptions = initOptions
        // onResume is reused so that a mini widget starts showing or loading right after
        // initialization, while a button widget waits for refreshPayment.
        onResume()
    }

    override fun refreshPayment() {
        when (initOptions?.widgetType) {
            // For the mini widget, a refresh shows the sheet instead of reloading.
            WidgetType.MINI_WIDGET -> sheetVisibleLive.o(true)
            WidgetType.BUTTON -> startLoading()
            else -> {}
        }
    }

    override fun reset() {
        sharedDataUseCase.clear()
    }

    private fun showResultOrLoad() {
        // For example, a second resume after a successful load finds lastPaymentData set and only
        // rebuilds the card from the selected tool, with no new request.
        lastPaymentData?.let {
            updateContent()
        } ?: startLoading()
    }

    private fun startLoading() {
        viewStateLive.o(LoadState.LOADING)
        PaySdk.getInstance().onLoadingStarted()
        loadPaymentData()
    }

    private fun loadPaymentData(token: String? = null) {
        // Without initOptions the block is skipped and no request is made.
        initOptions?.run {
            // An explicit token takes priority over the options' access token, and a missing
            // access token becomes an empty string. Payment options are requested only after the
            // session call succeeds, with the whole options object as input.
            userAuthInfoUseCase.fetchSession(token ?: accessToken.orEmpty(), null, null)
                .flatMap { paymentScenarioInfoUseCase.getPaymentOptions(this) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(Consumer<PaymentOptions> {
                    lastPaymentData = it
                    // The tools are stored before updateContent, which reads the selected tool
                    // back from the controller.
                    pelneNiaUseCase.setTools(it.simplePaymentMethods)
                    updateContent()
                }, Consumer<PaySdkException> {
                    // An error sets the ERROR state and reports its code and description to
                    // metrics, while lastPaymentData keeps its old value.
                    viewStateLive.o(LoadState.ERROR)
                    metricsUseCase.trackErrorCode(it.errorInfo.code, it.errorInfo.description)
                })
                .addToDisposables()
        }
    }

    private fun updateContent() {
        when (initOptions?.widgetType) {
            WidgetType.MINI_WIDGET -> {
                pelneNiaUseCase.selectedTool()?.run {
                    viewStateLive.o(LoadState.SHOW_CONTENT)

                    // For a new card the title is nulled before titleOrDefault is read.
                    if (cardType == CardType2.NEW_CARD) {
                        title = null
                    }

                    val cardTitle = titleOrDefault

                    // A known balance amount is formatted as the subtitle; without one,
                    // subTitleOrDefault is used.
                    val subtitle = balance?.amount?.let {
                        AmountFormatter.format(it)
                    } ?: subTitleOrDefault

                    // Deletion is offered only while the tools controller is not in progress.
                    val isCanDelete = !pelneNiaUseCase.isInProgress()

                    val data = InfoCardData(
                        cardTitle, subtitle, imageUrl, isCanDelete, complexType, imageType
                    )

                    paymentDataLive.o(data)
                } ?: run {
                    // With no selected tool there is no card to show, so the state becomes ERROR.
                    viewStateLive.o(LoadState.ERROR)
                }
            }
            WidgetType.BUTTON -> {
                // The button widget shows no card data; after a load it passes the payment methods
                // to errorLive through showErrorMessage.
                showErrorMessage()
            }
            else -> {}
        }
    }
}
