/*
 * Keeps the checkout sheet's payment-tool selection in ShareDataRepository.pelneNiaFlowData, which
 * every getter re-reads and every mutator replaces, so the repository holds the state this class
 * shares with others. getToolsStream picks a source of tools by scenario, sorts them by order and
 * hands them to saveTools, which chooses the initial selection and writes a new PelneNiaFlowData.
 * selectTool, addTool and updateBalance then edit the pelneNia list in place and republish a copy
 * through publishState, keeping currentPaymentTool and lastSelectedPositionPaymentTool in step
 * with the isSelected flags. Methods that edit existing state do nothing until getToolsStream,
 * setTools or publishState has stored a state.
 */
package app.checkout

import commissioninfo.CardInfo
import payment.model2.ScenarioType
import app.checkout.options.CardDetails
import app.flow.PelneNiaFlowData
import app.payment.api2.PaymentApi
import app.payment.utils.addAvailableCards
import app.payment4.SimplePaymentMethods
import app.rx.onErrorObservable
import io.reactivex.Observable
import payment.model.CardType2
import payment.model.Money
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import payment.model.PaymentOptions
import payment.model.PaymentOptions2
import app.sharedata.ShareDataRepository

/**
 * Controls payment tool selection and state management during checkout.
 *
 * Manages tool availability, selection state, BNPL tools, and payment parameters,
 * using ShareDataRepository for state persistence and PaySdkCoreRepository for
 * loading tools.
 */
class PaySheetToolsController(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : ToolsController {

    /**
     * Read on every access rather than cached, so callers see whatever state was last written by
     * publishState, saveTools or setTools.
     */
    override val paymentInfo: PelneNiaFlowData?
        get() {
            return shareDataRepository.pelneNiaFlowData
        }

    override fun selectedTool(): PaymentMethodTool? {
            return paymentInfo?.currentPaymentTool
        }

    override val tools: List<PaymentMethodTool>?
        get() {
            return shareDataRepository.pelneNiaFlowData?.paymentMethods?.pelneNia
        }

    override fun hasTools(): Boolean {
        // False both when nothing is selected and when no state exists, since null never equals
        // EXT_MOBILE_COMMERCE.
        return selectedTool()?.complexType == PaymentMethodType.EXT_MOBILE_COMMERCE
    }

    override fun isLoading(): Boolean {
        val paymentMethods = shareDataRepository.pelneNiaFlowData
        // True whenever the promised-payment option carries an externalPay value, whichever tool
        // is selected.
        return paymentMethods?.paymentMethods?.paymentMethods?.promisedPayment?.externalPay != null
    }

    override fun isInProgress(): Boolean {
        // Compares a nullable size with 1, so a missing state yields false instead of throwing;
        // true only for exactly one tool.
        return paymentInfo?.paymentMethods?.pelneNia?.size == 1
    }

    override fun getCheckoutParams(): CardInfo? {
        return paymentInfo?.cardInfo
    }

    override fun reset() {
        // Only cardInfo is dropped; the tool list and the selection in the copied state stay as
        // they were.
        paymentInfo?.also {
            shareDataRepository.pelneNiaFlowData =
                it.copy(
                    cardInfo = null
                )
        }
    }

    override fun getLewisSettings(): CardDetails? {
        return paymentInfo?.emvCardData
    }

    override fun closeSession() {
        // Selects the first BNPL-available tool through addTool; first throws
        // NoSuchElementException when no tool in the list is BNPL-available.
        paymentInfo?.also { toolsInfo ->
            toolsInfo.paymentMethods.pelneNia
                .first { it.isBnplAvailable }
                .also {
                    addTool(it)
                }
        }
    }

    override fun clearSelection() {
        // Removes the first EXT_MOBILE_COMMERCE tool from the mutable list in place, then
        // saveTools rebuilds the state, so the selection is recomputed by findSelectedToolIndex.
        paymentInfo?.also { toolsInfo ->
            toolsInfo.paymentMethods.pelneNia.apply {
                find { it.complexType == PaymentMethodType.EXT_MOBILE_COMMERCE }
                    ?.let { remove(it) }
            }.let {
                saveTools(toolsInfo.paymentMethods)
            }
        }
    }

    fun publishState(tools: PelneNiaFlowData?) {
        // Overwrites the whole state; passing null clears it for every getter.
        shareDataRepository.pelneNiaFlowData = tools
    }

    override fun getToolsStream(): Observable<SimplePaymentMethods> {
        // scenarioType is read once, when this method is called, because Observable.just takes an
        // already evaluated value; a later scenario change needs a new call.
        return Observable.just(shareDataRepository.paymentProcessState.scenarioType)
            .flatMap { scenarioType ->
                when (scenarioType) {
                    ScenarioType.REFILL -> {
                        // A missing service id becomes an empty string rather than failing here.
                        val serviceId = shareDataRepository.sharedData.servicesParams?.id.orEmpty()
                        val sessionId = shareDataRepository.sessionId
                        // Runs inside flatMap, so one request is tracked per subscription, not per
                        // call of this method.
                        shareDataRepository.getTracker().trackRequest()
                        val repository = paySdkCoreRepository
                        repository.getServicePaymentInfo(
                            sessionIdHeader = sessionId,
                            serviceId = serviceId,
                            paymentComplexType = null,
                            paymentToolId = null
                        )
                            .toObservable()
                    }

                    ScenarioType.MINI_WIDGET -> {
                        val tools = shareDataRepository.pelneNiaFlowData?.paymentMethods
                        // The !! throws inside flatMap when no state exists, so the failure
                        // travels down the stream to the error handler instead of escaping this
                        // method.
                        Observable.just(tools!!)
                    }

                    ScenarioType.CARD_REGISTER -> {
                        // Card registration starts with no tools and every card option switched
                        // off.
                        Observable.just(
                            SimplePaymentMethods(
                                pelneNia = mutableListOf(),
                                paymentMethods = PaymentOptions2(
                                    card = PaymentOptions(false, false, false, false, false, false, 0)
                                )
                            )
                        )
                    }

                    ScenarioType.REFILL_LEWIS -> {
                        // A single SBP tool with order 0 is offered.
                        val sbpPaymentMethodItem = PaymentMethodTool(
                            cardType = CardType2.SBP,
                            complexType = PaymentMethodType.SBP,
                            title = PaymentMethodType.SBP.type,
                            order = 0
                        )
                        val tools = mutableListOf(sbpPaymentMethodItem)
                        Observable.just(SimplePaymentMethods(tools, null))
                    }

                    else -> {
                        val tools = shareDataRepository.sharedData.paymentInfo?.simplePaymentMethods
                        // Like the MINI_WIDGET branch, a null here errors the stream through !!.
                        Observable.just(tools!!)
                    }
                }
            }
            .doOnSubscribe {
                // Fires when the subscription is set up, before any branch emits, so the loader
                // starts even for branches that emit at once.
                shareDataRepository.startLoading()
            }
            .onErrorObservable {
                shareDataRepository.showError(it.payError)
            }
            .map { paymentMethods ->
                shareDataRepository.getTracker().trackLoaded()
                // Runs before sorting and saving, so whatever it changes in paymentMethods is
                // included in both.
                paymentMethods.addAvailableCards(null)
                paymentMethods.pelneNia.apply {
                    if (this.size > 1) {
                        // Sorts the mutable list in place, so the position saveTools stores refers
                        // to the sorted order; sortBy is stable, so equal orders keep their
                        // relative place.
                        sortBy { paymentMethod -> paymentMethod.order }
                    }
                }.also { saveTools(paymentMethods) }
                paymentMethods
            }
    }

    /**
     * toolIndex counts positions in the full list, or only among BNPL-available tools when
     * isBnplOnly is set, and is mapped back to a full-list position before writing. Example: tools
     * A, B, C with only B and C BNPL-available and isBnplOnly set, toolIndex 1 picks C and stores
     * index 2.
     */
    override fun selectTool(toolIndex: Int) {
        paymentInfo?.also { toolsInfo ->
            toolsInfo.paymentMethods.pelneNia.getOrNull(
                index = toolsInfo.lastSelectedPositionPaymentTool
            )?.also {
                toolsInfo.paymentMethods.pelneNia[toolsInfo.lastSelectedPositionPaymentTool] =
                    it.copy(isSelected = false)
            }

            val filteredTools = if (shareDataRepository.getSettings().isBnplOnly) {
                toolsInfo.paymentMethods.pelneNia.filter { it.isBnplAvailable }
            } else {
                toolsInfo.paymentMethods.pelneNia
            }
            filteredTools.getOrNull(toolIndex)?.also { newSelectedPaymentTool ->
                val index = if (shareDataRepository.getSettings().isBnplOnly) {
                    toolsInfo.paymentMethods.pelneNia.indexOf(newSelectedPaymentTool)
                } else {
                    toolIndex
                }
                // carouselOrder becomes one below the smallest in the list, making it the minimum:
                // orders 3, 5, 7 give 2. minOf cannot meet an empty list here because a tool was
                // just found in it.
                val selectedPaymentTool =
                    newSelectedPaymentTool.copy(
                        isSelected = true,
                        carouselOrder = toolsInfo.paymentMethods.pelneNia.minOf { it.carouselOrder } - 1
                    )
                toolsInfo.paymentMethods.pelneNia[index] = selectedPaymentTool
                publishState(
                    toolsInfo.copy(
                        currentPaymentTool = selectedPaymentTool,
                        lastSelectedPositionPaymentTool = index
                    )
                )
            }
        }
    }

    /**
     * Matching uses isSameTool, so a copy differing in isSelected or balance still finds its
     * entry; no match leaves the state unchanged.
     */
    override fun addTool(tool: PaymentMethodTool) {
        paymentInfo?.also { toolsInfo ->
            val index = toolsInfo.paymentMethods.pelneNia.indexOfFirst {
                isSameTool(it, tool)
            }

            if (index != -1) {
                // The selected copy is taken before deselecting and written after it, so when
                // index equals the previous position the tool ends up selected rather than
                // cleared.
                val newSelectedPaymentTool =
                    toolsInfo.paymentMethods.pelneNia[index].copy(isSelected = true)
                toolsInfo.paymentMethods.pelneNia.getOrNull(
                    index = toolsInfo.lastSelectedPositionPaymentTool
                )?.also {
                    toolsInfo.paymentMethods.pelneNia[toolsInfo.lastSelectedPositionPaymentTool] =
                        it.copy(isSelected = false)
                }
                toolsInfo.paymentMethods.pelneNia[index] = newSelectedPaymentTool
                publishState(
                    toolsInfo.copy(
                        currentPaymentTool = newSelectedPaymentTool,
                        lastSelectedPositionPaymentTool = index
                    )
                )
            }
        }
    }

    override fun setTools(tools: SimplePaymentMethods?) {
        // Null clears the whole state instead of saving an empty list.
        tools?.also {
            saveTools(it)
        } ?: run {
            shareDataRepository.pelneNiaFlowData = null
        }
    }

    private fun saveTools(methods: SimplePaymentMethods) {
        // Example: PROMISED_PAYMENT then CARD with nothing selected gives 1, so CARD is marked
        // selected; a list holding only promised payments gives -1 and no current tool.
        val firstAvailableTool = findSelectedToolIndex(methods.pelneNia)
        val newSelectedTool = if (firstAvailableTool < 0) null else {
            methods.pelneNia.getOrNull(firstAvailableTool)?.also {
                // The flag is written into the list in place, so the list entry and
                // currentPaymentTool agree.
                methods.pelneNia[firstAvailableTool] = it.copy(isSelected = true)
            }
        }

        // A new object replaces the old state, so fields not set here, such as cardInfo and
        // emvCardData, are not carried over.
        shareDataRepository.pelneNiaFlowData = (
            PelneNiaFlowData(
                paymentMethods = methods,
                currentPaymentTool = newSelectedTool,
                lastSelectedPositionPaymentTool = firstAvailableTool
            )
        )
    }

    /**
     * Returns the index of the selected tool, otherwise the index of the first tool
     * that is not a promised payment, or -1 if there is none.
     */
    private fun findSelectedToolIndex(pelneNia: List<PaymentMethodTool>): Int {
        return pelneNia.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
            ?: pelneNia.indexOfFirst { it.complexType != PaymentMethodType.PROMISED_PAYMENT }
    }

    override fun refreshTools() {
        paymentInfo?.also {
            // Only emvCardData is dropped; tools and selection stay.
            shareDataRepository.pelneNiaFlowData = it.copy(emvCardData = null)
        }
    }

    override fun updateBalance(newBalance: Money) {
        paymentInfo?.also { toolsInfo ->
            val index = toolsInfo.paymentMethods.pelneNia.indexOf(selectedTool())
            if (index >= 0) {
                val newSelectedPaymentTool =
                    toolsInfo.paymentMethods.pelneNia[index].copy(balance = newBalance)
                // Both the list entry and currentPaymentTool get the new balance, so later indexOf
                // lookups keep matching.
                toolsInfo.paymentMethods.pelneNia[index] = newSelectedPaymentTool
                publishState(
                    toolsInfo.copy(
                        currentPaymentTool = newSelectedPaymentTool,
                        lastSelectedPositionPaymentTool = index
                    )
                )
            }
        }
    }

    override fun isSameTool(
        firstTool: PaymentMethodTool,
        secondTool: PaymentMethodTool
    ): Boolean {
        // Ignores isSelected, balance, order and other display fields.
        return firstTool.id == secondTool.id &&
                firstTool.complexType == secondTool.complexType &&
                firstTool.cardType == secondTool.cardType
    }
}
