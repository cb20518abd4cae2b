package app.weldaza

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import cards.CardsRepository
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import app.fragment.callbacks.FragmentManagerListener
import app.preferences.AppSettingsStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import payment.PaymentSettingsApi
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_gatewayclient.api.entity.EcompaySettingsResponse

class CardBindingViewModel(
    private val currency: String?,
    private val amount: BigDecimal?,
    private val publicId: String?,
    private val gatewayclientRepository: PaymentSettingsApi,
    private val cardsRepository: CardsRepository,
    private val pushWooshEventsRepository: AppSettingsStore,
    private val mainScreenRouter: FragmentManagerListener,
    private val appMetricLogger: AppMetricLogger,
) : ViewModel() {
    /**
     * This SharedFlow has no replay, so events emitted while nothing is collecting never reach the
     * screen.
     */
    private val _loadComplete = MutableSharedFlow<Unit>()
    val loadCompleteFlow: SharedFlow<Unit> = _loadComplete.asSharedFlow()

    /**
     * Stays null until the settings request succeeds, and remains null after an error.
     */
    private val _settings = MutableStateFlow<EcompaySettingsResponse?>(null)
    val settingsFlow: StateFlow<EcompaySettingsResponse?> = _settings.asStateFlow()

    // Response text of the settings POST
    private val _postResult = MutableStateFlow<String?>(null)
    val postResultFlow: StateFlow<String?> = _postResult.asStateFlow()

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _readyToBind: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val readyToBindFlow: StateFlow<Boolean> = _readyToBind.asStateFlow()

    private val _error: MutableSharedFlow<String> = MutableSharedFlow()
    val errorFlow: SharedFlow<String> = _error.asSharedFlow()

    // Retry events for the screen to react to
    private val _retry = MutableSharedFlow<Unit>()
    val retryFlow: SharedFlow<Unit> = _retry.asSharedFlow()

    /**
     * Set to true on success and never reset here, so collectors keep seeing true afterwards.
     */
    private val _cardAddSuccess: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val cardAddSuccessFlow: StateFlow<Boolean> = _cardAddSuccess.asStateFlow()

    init {
        // Load the payment settings and post their body to the returned URL
        viewModelScope.launch {
            _isLoading.emit(true)

            when (val result = gatewayclientRepository.getEcompaySettings(currency, amount, publicId)) {
                is ApiResult.Success -> {
                    _settings.emit(result.data)
                    // On success, loading stays true here. Only hideLoading or bindCard clears it;
                    // the POST result does not.
                    postToEndpoint(result.data.url, result.data.body)
                }

                is ApiResult.Error -> {
                    // Loading is cleared only on the error path; success leaves it for later
                    // steps.
                    _isLoading.emit(false)
                    val message = result.message
                    // An error without a message emits nothing, so the screen only sees loading
                    // end.
                    if (message != null) {
                        _error.emit(message)
                    }
                }
            }
        }
    }

    fun bindCard() {
        viewModelScope.launch {
            // readyToBind becomes false on the first call, and nothing in this class sets it back
            // to true.
            _readyToBind.emit(false)
            _isLoading.value = true
            // getCards(true) is awaited before loading is cleared and loadComplete fires, so
            // listeners react after the refresh returns.
            cardsRepository.getCards(true)
            _isLoading.value = false
            _loadComplete.emit(Unit)
        }
    }

    fun goToMainScreen(fragmentManager: FragmentManager) {
        viewModelScope.launch {
            mainScreenRouter.onAttached(fragmentManager)
        }
    }

    fun retry() {
        viewModelScope.launch {
            _retry.emit(Unit)
        }
    }

    fun logCardBindingScreenView() {
        appMetricLogger.log(
            event = AppMetricEvent.CARD_BINDING_SCREEN_VIEW,
            params = mapOf("acquire" to "weldaza")
        )
    }

    fun onCardAddError() {
        viewModelScope.launch {
            // bindCard starts its own coroutine and returns at once, so this metric is logged
            // before the card refresh finishes.
            bindCard()
            appMetricLogger.log(
                event = AppMetricEvent.ADD_CARD_ERROR,
                params = mapOf("acquire" to "weldaza")
            )
        }
    }

    fun onCardAddSuccess() {
        viewModelScope.launch {
            bindCard()
            _cardAddSuccess.emit(true)
            pushWooshEventsRepository.markRatePromptShown()
            appMetricLogger.log(
                event = AppMetricEvent.ADD_CARD_SUCCESS,
                params = mapOf("acquire" to "weldaza")
            )
        }
    }

    fun hideLoading() {
        viewModelScope.launch {
            _isLoading.value = false
        }
    }

    // POSTs the body to the URL on the IO dispatcher and publishes the response text to _postResult.
    private fun postToEndpoint(urlString: String?, bodyJson: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val client = OkHttpClient()
            val mediaType = "application/json; charset=utf-8".toMediaType()
            // A null body is posted as an empty JSON-typed body, and a null URL becomes an empty
            // string after trimming.
            val safeBody = bodyJson ?: ""
            val requestBody = safeBody.toRequestBody(mediaType)
            val safeUrl = (urlString ?: "").trim()

            val request = Request.Builder()
                .url(safeUrl)
                .post(requestBody)
                .build()

            // runCatching covers only the call itself, and a thrown failure publishes an empty
            // string. Observers see the same "" for a failed call and for an empty or missing
            // body.
            runCatching {
                client.newCall(request).execute()
            }.onFailure {
                // a failed request publishes an empty result
                _postResult.emit("")
            }.onSuccess { response ->
                val rendered = response.body?.string() ?: ""
                _postResult.emit(rendered)
            }
        }
    }
}
