/*
 * Drives an order detail screen in MVI style: UI events arrive through onEvent, which either
 * starts loading or emits one-shot side effects such as a web view, an image gallery, a PDF or an
 * error toast. On init it reads the selected map from the coordinates provider. It also fetches
 * the order, payment info, receipts and, for non-powerbank orders, the insurance provider in
 * parallel on the IO dispatcher, and each fetch writes its own fields of state. The loading flag
 * clears only after all parallel fetches finish. Each PDF download sets a loading state before its
 * request and resets it afterwards, whether the download succeeded or failed.
 */
package app.ui.detail

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.map.model.CameraPosition
import app.map.model.CameraPositionStore
import app.order.mapper.MapStateMapper
import app.order.mapper.OrderViewMapper
import app.order.mapper.PhotoUrlMapper
import app.order.mapper.WithdrawalMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.TripReportButtonState
import api.result.ApiResult
import orders2.OrdersInteractor
import receipt.ReceiptSource
import net.evsarix.CoordinatesProvider
import ui.base.MviViewModel
import app.ui.detail.DetailOrderState

/**
 * orderId is the key for every backend request and for the saved camera position. The initial
 * state carries only the id and type until the OnInitData event fills in the rest.
 */
internal class OrderDetailViewModel(
    orderType: OrderType,
    private val orderId: String,
    private val ordersInteractor: OrdersInteractor,
    private val platformInteractor: CoordinatesProvider,
    private val receiptRepository: ReceiptSource,
    private val application: Application,
    private val orderMapper: OrderViewMapper,
    private val mapStateMapper: MapStateMapper,
    private val withDrawalMapper: WithdrawalMapper,
    private val photoMapper: PhotoUrlMapper,
    private val appMetricLogger: AppMetricLogger,
    private val logger: Logger,
    private val cameraPositionStore: CameraPositionStore,
    private val dispatcherIO: CoroutineDispatcher
) : MviViewModel<DetailOrderState, DetailSideEffect, DetailOrderEvent>(
    initialState = DetailOrderState(orderId = orderId, orderType = orderType)
) {
    /**
     * Handles the close click by emitting the BackPressed side effect inside viewModelScope.
     */
    private fun onScreenOpened() {
        viewModelScope.launch {
            emitSideEffect(DetailSideEffect.BackPressed)
        }
    }

    /**
     * Each event maps to exactly one handler. Only OnInitData starts the data loading; the other
     * events act on data already in state or download a PDF.
     */
    override fun onEvent(event: DetailOrderEvent) {
        when (event) {
            is DetailOrderEvent.OnPhotoClicked -> openPhotoGallery(event.index)
            is DetailOrderEvent.OnReceiptClicked -> openReceipt(event.index)
            DetailOrderEvent.OnTripReportClicked -> logTripReportLoad()
            DetailOrderEvent.OnCloseClicked -> onScreenOpened()
            DetailOrderEvent.OnInsuranceClicked -> logInsurancePdfLoad()
            DetailOrderEvent.OnInitData -> loadOrderDetails()
        }
    }

    /**
     * The info log is sent only after loadTripReportPdf returns, which is after the download has
     * finished and the button state has been reset.
     */
    private fun logTripReportLoad() {
        viewModelScope.launch {
            loadTripReportPdf()
            logger.createInfoLog(message = "Trip report PDF loading")
                .withType("order")
                .withAction("orderDetails")
                .send()
        }
    }

    /**
     * Same order as the trip report: the insurance download completes and its flag is cleared
     * before the info log is sent.
     */
    private fun logInsurancePdfLoad() {
        viewModelScope.launch {
            fetchInsurancePdf()
            logger.createInfoLog(message = "Insurance PDF loading")
                .withType("order")
                .withAction("orderDetails")
                .send()
        }
    }

    private fun openReceipt(index: Int) {
        viewModelScope.launch {
            // getOrNull turns an out-of-range index into null, so nothing is emitted. For example,
            // index 3 with two receipt URLs opens no web view.
            val receiptUrl = currentState.receiptUrls.getOrNull(index)
            if (receiptUrl != null) {
                receiptUrl.let { emitSideEffect(DetailSideEffect.ShowWebView(it)) }
            }
        }
    }

    private fun openPhotoGallery(index: Int) {
        viewModelScope.launch {
            // The state is read once, so the URLs and the description come from the same snapshot.
            // If the order view has not loaded yet, the description falls back to an empty string.
            val currentState = this@OrderDetailViewModel.currentState
            emitSideEffect(
                DetailSideEffect.ShowImageGallery(
                    ImageGalleryArgument(
                        imgUrls = currentState.finishPhotosUrls,
                        currentIndex = index,
                        description = currentState.orderView?.endTime.orEmpty()
                    )
                )
            )
        }
    }

    private fun loadOrderDetails() {
        viewModelScope.launch {
            // This runs in a separate coroutine from the IO job below, so the map selection and
            // the order data may land in state in either order.
            val selectedMap = platformInteractor.provide()
            updateState { it.copy(selectedMap = selectedMap) }
        }
        viewModelScope.launch(dispatcherIO) {
            // Powerbank orders skip the trip report button and the insurance provider request;
            // every other type sets the button and also fetches insurance.
            when (currentState.orderType) {
                OrderType.Powerbank -> {
                    // The three requests run concurrently, and the powerbank history metric is
                    // logged only after all of them return.
                    awaitAll(
                        async { loadOrder() },
                        async { loadPaymentInfo() },
                        async { loadReceipts() }
                    )
                    appMetricLogger.logEvent(AppMetricEvent.POWERBANK_HISTORY_CARD)
                }

                else -> {
                    // The button visibility is written before the fetches, so its Visible or Gone
                    // state does not depend on the order loading.
                    updateState {
                        it.copy(
                            tripReportButtonState = if (ordersInteractor.isTripReportEnabled())
                                TripReportButtonState.Visible
                            else
                                TripReportButtonState.Gone
                        )
                    }
                    awaitAll(
                        async { loadOrder() },
                        async { loadPaymentInfo() },
                        async { loadReceipts() },
                        async { loadInsuranceProvider() }
                    )
                }
            }
            // Reached only after the awaitAll of either branch completes, so isLoading stays true
            // while any fetch is pending.
            updateState { it.copy(isLoading = false) }
        }
    }

    private suspend fun loadReceipts() {
        ordersInteractor.getOrderReceipts(orderId = orderId).apply {
            // On an error result the receipt list in state is left unchanged.
            if (this is ApiResult.ApiResultSuccess) {
                // Null receipt ids count as an empty list, and ids that fetchReceipt cannot
                // resolve are dropped. For example, ids [a, b, c] with b unresolved give [urlA,
                // urlC], and openReceipt indexes into this filtered list.
                val receiptUrls = this.data.newReceiptIds.orEmpty()
                    .mapNotNull { receiptRepository.fetchReceipt(it) }
                updateState { it.copy(receiptUrls = receiptUrls) }
            }
        }
    }

    private suspend fun loadPaymentInfo() {
        ordersInteractor.getOrderPaymentInfo(orderId = orderId).apply {
            if (this is ApiResult.ApiResultSuccess) {
                // Only a successful result is mapped; on error the payment info keeps its previous
                // value.
                val paymentInfo = orderMapper.mapPaymentInfo(this.data)
                updateState { it.copy(paymentInfo = paymentInfo) }
            }
        }
    }

    private suspend fun loadInsuranceProvider() {
        ordersInteractor.getInsuranceProvider(orderId = orderId).apply {
            if (this is ApiResult.ApiResultSuccess) {
                // data may be null, in which case the insurance provider in state becomes null.
                updateState { it.copy(insuranceProvider = this@apply.data?.insuranceProvider) }
            }
        }
    }

    private suspend fun loadOrder() {
        ordersInteractor.getOrder(id = orderId).apply {
            when (this) {
                is ApiResult.ApiResultSuccess -> {
                    // The map state is built first because its first marker decides where the
                    // camera is centered.
                    val mapState = mapStateMapper.toMapState(this.data)

                    // Center camera on the first marker
                    val orderStartMarker = mapState.markers.firstOrNull()
                    if (orderStartMarker != null) {
                        // The camera position is stored under the order id with zoom 17 and no
                        // tilt or bearing. When the map has no markers, nothing is saved.
                        cameraPositionStore.saveCameraPosition(
                            key = orderId,
                            cameraPosition = CameraPosition(
                                latitude = orderStartMarker.lat,
                                longitude = orderStartMarker.lng,
                                zoom = 17f,
                                tilt = 0f,
                                bearing = 0.0
                            )
                        )
                    }

                    // Subscriptions are requested only when the feature is enabled. Both a
                    // disabled feature and an error result pass null to the order view builder.
                    val abonementsResponse: AbonementsResponse? =
                        if (ordersInteractor.isAbonementsEnabled()) {
                            when (val abonementsResult = ordersInteractor.getAbonements()) {
                                is ApiResult.ApiResultSuccess -> {
                                    abonementsResult.data
                                }

                                is ApiResult.ApiResultError -> null
                            }
                        } else {
                            null
                        }

                    val finishPhotosUrls = photoMapper.mapPhotoUrls(this.data)
                    val orderView = orderMapper.buildOrderView(this.data, abonementsResponse)
                    // All four order-derived fields are set in one update, so the UI never sees
                    // the map without its order view or photos.
                    updateState {
                        it.copy(
                            orderView = orderView,
                            finishPhotosUrls = finishPhotosUrls,
                            mapState = mapState,
                            withdrawals = withDrawalMapper.toWithdrawalItems(this@apply.data)
                        )
                    }
                }

                is ApiResult.ApiResultError -> {
                }
            }
        }
    }

    private suspend fun fetchInsurancePdf() {
        // The insurance loading flag goes up before the request and is cleared after both the
        // success and the error branches have run.
        updateState { it.copy(isInsuranceLoading = true) }
        ordersInteractor.downloadOrderFile(orderId = orderId, directory = application.cacheDir)
            .apply {
                when (this) {
                    is ApiResult.ApiResultSuccess -> {
                        val file = this.data
                        emitSideEffect(DetailSideEffect.ShowPdf(file))
                    }

                    is ApiResult.ApiResultError -> {
                        emitSideEffect(DetailSideEffect.ShowErrorToast)
                        // A missing message or status code is logged as the literal text "null"
                        // rather than omitted.
                        logger.createErrorLog(
                            message = "Insurance PDF loading error",
                            errorMessage = this.message ?: "null"
                        )
                            .withField("status_code", this.statusCode ?: "null")
                            .withType("order")
                            .withAction("orderDetails")
                            .send()
                    }
                }
            }
        updateState { it.copy(isInsuranceLoading = false) }
    }

    private suspend fun loadTripReportPdf() {
        // The button shows Loading during the download and is then set to Visible, whatever the
        // outcome of the request.
        updateState { it.copy(tripReportButtonState = TripReportButtonState.Loading) }
        ordersInteractor.downloadOrderReceiptFile(
            orderId = orderId,
            directory = application.cacheDir
        ).apply {
            when (this) {
                is ApiResult.ApiResultSuccess -> {
                    val file = this.data
                    emitSideEffect(DetailSideEffect.ShowPdf(file))
                }

                is ApiResult.ApiResultError -> {
                    // A failed download shows a toast to the user and also sends an error log
                    // carrying the status code.
                    emitSideEffect(DetailSideEffect.ShowErrorToast)
                    logger.createErrorLog(
                        message = "Trip report PDF loading error",
                        errorMessage = this.message ?: "null"
                    )
                        .withField("status_code", this.statusCode ?: "null")
                        .withType("order")
                        .withAction("orderDetails")
                        .send()
                }
            }
        }
        updateState { it.copy(tripReportButtonState = TripReportButtonState.Visible) }
    }

    companion object
}
