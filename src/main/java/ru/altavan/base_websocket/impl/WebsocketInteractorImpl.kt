/*
 * Keeps one websocket session open over Ktor, decodes each method-plus-data message, and
 * republishes it both as running state and as one-off events. reconnect cancels and awaits the
 * previous connection job, then launches enableConnection. enableConnection resolves the address
 * and hands the session to FrameReceiver built with this instance. processWebsocketResponse
 * dispatches on the method string. Activity and powerbank activity events insert or replace list
 * entries. Withdrawn, charge, statistics and location events patch an entry already held in
 * activitiesState or pbActivitiesState, matched by identifier, and are skipped otherwise. Lists go
 * out as StateFlows and single events as SharedFlows.
 */
package ru.altavan.base_websocket.impl

import app.auth3.CodeAvailabilityChecker
import buildinfo.BuildInfo
import app.cards.CardsInteractor
import com.google.gson.Gson
import app.config.UserSessionStorage
import app.data.AppPreferences
import featuretoggle.FeatureToggler
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.websocket.mapping.ActivityMapper
import app.websocket.mapping.PbActivityMapper
import app.websocket.mapping.WebsocketEvents
import app.api.order.OrderService
import app.ordering3.OrderingApi
import ru.altavan.base_websocket.api.entity.BleProcessing
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivityCharge
import ru.altavan.base_websocket.api.entity.WebsocketActivityLocation
import ru.altavan.base_websocket.api.entity.WebsocketActivityStatistics
import ru.altavan.base_websocket.api.entity.WebsocketActivityWithdrawn
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm
import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending
import ru.altavan.base_websocket.api.entity.WebsocketWelviRex
import ru.altavan.base_websocket.api.entity.WebsocketObvoVikBinding
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn
import ru.altavan.base_websocket.impl.entity.ModuleConfig
import ru.altavan.base_websocket.impl.entity.SocketResponse
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withType
import java.util.concurrent.CancellationException

/**
 * Dependencies marked internal rather than private can be read by other code in this module,
 * including the helpers this class constructs with this; the private ones stay usable only inside
 * this class.
 */
internal class WebsocketInteractorImpl(
    private val dataStoreRepository: AppPreferences,
    private val httpClient: HttpClient,
    private val moduleConfig: ModuleConfig,
    internal val logger: Logger,
    internal val orderingRepository: OrderingApi,
    internal val orderingPbRepository: OrderService,
    internal val activityMapper: ActivityMapper,
    internal val pbActivityMapper: PbActivityMapper,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    private val cardsInteractor: CardsInteractor,
    private val dispatcher: CoroutineDispatcher,
    internal val encryptedSettingsRepository: UserSessionStorage,
    internal val refreshTokenValidator: CodeAvailabilityChecker,
    private val configurationRepository: BuildInfo,
) : WebsocketEvents, WebsocketConnection {


    //Jobs
    private var enableConnectionJob: Job? = null
    /**
     * Holds the latest ActivitySync run started by flush; each flush replaces it after cancelling
     * and awaiting the previous run.
     */
    private var reconnectJob: Job? = null
    /**
     * Reset to false whenever enableConnection ends through cancellation or an exception; being
     * internal, it can also be written from elsewhere in the module.
     */
    internal var connected: Boolean = false

    /**
     * A single default Gson instance, reused to decode the data of every message.
     */
    internal val gson = Gson()

    // States
    internal val pbActivitiesState = MutableStateFlow(emptyList<WebsocketPbActivity>())
    /**
     * Current transport activities; the activity branch removes every entry with the same
     * transportIdentifier before adding, and every change replaces the whole list instead of
     * mutating it in place.
     */
    internal val activitiesState = MutableStateFlow(emptyList<WebsocketActivity>())

    // Flows
    internal val activityFlow = MutableSharedFlow<WebsocketActivity>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Like every event flow here, this one has no replay, one extra slot and DROP_OLDEST. So emit
     * never suspends, events sent while nobody collects are lost, and a busy collector keeps only
     * the newest pending one. Example: while it handles e1, e2 fills the slot and e3 evicts e2, so
     * it receives e1 then e3.
     */
    private val withdrawnFlow = MutableSharedFlow<WebsocketActivityWithdrawn>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val statisticsFlow = MutableSharedFlow<WebsocketActivityStatistics>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val apsPaymentConfirmFlow = MutableSharedFlow<WebsocketApsPaymentConfirm>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val bankProcessingPendingFlow = MutableSharedFlow<WebsocketBankProcessingPending>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val chargeFlow = MutableSharedFlow<WebsocketActivityCharge>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val welviRexFlow = MutableSharedFlow<WebsocketWelviRex>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val obvoVikBindingFlow = MutableSharedFlow<WebsocketObvoVikBinding>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val pbActivityFlow = MutableSharedFlow<WebsocketPbActivity>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val pbWithdrawnFlow = MutableSharedFlow<WebsocketPbWithdrawn>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val locationFlow = MutableSharedFlow<WebsocketActivityLocation>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val bleProcessingFlow = MutableSharedFlow<BleProcessing>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * SupervisorJob keeps one failing child, such as a logging launch, from cancelling the
     * connection job or its siblings.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Read-only views over the mutable flows, so subscribers can collect but not emit.
     */
    override val pbActivities: StateFlow<List<WebsocketPbActivity>> get() = pbActivitiesState
    override val activities: StateFlow<List<WebsocketActivity>> get() = activitiesState
    override val activityWithdrawn: Flow<WebsocketActivityWithdrawn> get() = withdrawnFlow
    override val activityStatistics: Flow<WebsocketActivityStatistics> get() = statisticsFlow
    override val apsPaymentConfirm: Flow<WebsocketApsPaymentConfirm> get() = apsPaymentConfirmFlow
    override val bankProcessingPending: Flow<WebsocketBankProcessingPending> get() = bankProcessingPendingFlow
    override val activityCharge: Flow<WebsocketActivityCharge> get() = chargeFlow
    override val obvoVikBinding: Flow<WebsocketObvoVikBinding> get() = obvoVikBindingFlow
    override val activity: Flow<WebsocketActivity> get() = activityFlow
    override val pbActivity: Flow<WebsocketPbActivity> get() = pbActivityFlow
    override val pbWithdrawn: Flow<WebsocketPbWithdrawn> get() = pbWithdrawnFlow
    override val bleProcessing: Flow<BleProcessing> get() = bleProcessingFlow

    /**
     * Suspends for the whole session, because Ktor's webSocket returns only after the block passed
     * to it finishes; the connection job stays active until then.
     */
    internal suspend fun enableConnection(
        token: String,
    ) {
        try {
            // Resolved on every connection, so config changes made between reconnects apply to the
            // next session.
            val url = resolveWebsocketUrl()

            httpClient.webSocket(
                urlString = "wss://$url?authtoken=$token",
                block = FrameReceiver(this),
            )

        } catch (cancellationException: CancellationException) {
            // Cancelling the job, as connect and reconnect do, lands here. This catch must stay
            // before the Exception one, since CancellationException is itself an Exception and
            // would otherwise be logged as an error. The log is launched on scope because this
            // coroutine is already cancelled.
            connected = false
            scope.launch(block = DisconnectLogger(this))
        } catch (e: Exception) {
            // Any other failure ends the session the same way but is logged together with the
            // exception; nothing here retries.
            connected = false
            scope.launch(block = ExceptionLogger(this, e))
        }
    }

    override suspend fun connect() {
        enableConnectionJob?.cancelAndJoin()
    }

    /**
     * Order matters: the config update runs first, then the old job is cancelled and joined, and
     * only then is the new job assigned. This way the old session has fully ended before the new
     * one is launched.
     */
    override suspend fun reconnect() {
        featureTogglerInteractor.updateFlagrConfigs()

        // Отменяем предыдущее подключение перед новым
        enableConnectionJob?.cancelAndJoin()

        enableConnectionJob = scope.launch {
            // The token is read once; a later token change does not reconnect by itself.
            val token = encryptedSettingsRepository.getUserId()

            // orEmpty turns a missing id into an empty authtoken value rather than skipping the
            // connection.
            enableConnection(
                token = token.orEmpty(),
            )
        }
    }

    /**
     * Cancelling and awaiting first means back-to-back calls replace the sync run rather than run
     * copies side by side.
     */
    override suspend fun flush() {
        reconnectJob?.cancelAndJoin()
        reconnectJob = scope.launch(dispatcher, block = ActivitySync(this))
    }

    internal suspend fun resolveWebsocketUrl(): String {
        return when {
            configurationRepository.isActive().not() ->
                "${
                    flagrConfigRepository.getWebsocketConfig().websocketPath
                        ?: when (moduleConfig.flavor) {
                            ModuleConfig.Flavor.Jet -> "notification.brand-a.example"
                            ModuleConfig.Flavor.Urent -> "notification.brand-b.example"
                        }
                }/ws"

            else -> {
                // In this branch the config path also wins when present, giving websocketPath/ws.
                val websocketPath = flagrConfigRepository.getWebsocketConfig().websocketPath
                // Адрес из хранилища используется, если путь не задан в конфиге
                val fallbackUrl = "${dataStoreRepository.getSelectedCityId()}/notification/ws"
                if (websocketPath != null) "$websocketPath/ws" else fallbackUrl
            }
        }
    }

    internal suspend fun processWebsocketResponse(response: SocketResponse) {
        val rawData = response.data ?: return // пустое событие — пропускаем
        // Each message with data is logged with its full body before dispatch, including messages
        // with an unknown method.
        logger.createInfoLog(
            message = "Websocket message received"
        ).withType("websocket")
            .withField(key = "content_body", value = rawData.toString())
            .withField(key = "method", value = response.method.orEmpty())
            .send()
        // A null method falls to else, whose error text reads Unknown entity on method: null,
        // while the method field is logged as an empty string. A Gson parse error in any branch
        // throws out of this method; nothing here catches it.
        when (response.method) {
            "activity" -> run {
                val eventData: WebsocketActivity = gson.fromJson(rawData, WebsocketActivity::class.java)

                // The branch works on a copy and then sets a new list. StateFlow treats equal
                // lists as no change, so an unchanged list notifies no state collectors, while the
                // event flow below still fires.
                val currentActivities = activitiesState.value.toMutableList()

                // A null activityId turns the event into a removal. Example: with state [A on t1,
                // B on t2], an event for t1 without an id gives [B]; with an id it gives [B,
                // event], which moves t1 to the end.
                currentActivities.removeIf { it.transportIdentifier == eventData.transportIdentifier }
                if (eventData.activityId != null) {
                    currentActivities.add(eventData)
                }

                activitiesState.emit(currentActivities)

                activityFlow.emit(eventData)
            }

            "payment.pending.result" -> run {
                val eventData = gson.fromJson(rawData, WebsocketBankProcessingPending::class.java)
                // Called before the emit, so the card reload is at least started before
                // subscribers hear about the pending result.
                cardsInteractor.loadCards(false)
                bankProcessingPendingFlow.emit(eventData)
            }

            "activity.powerbank" -> run {
                val eventData = gson.fromJson(rawData, WebsocketPbActivity::class.java)
                val currentActivities = pbActivitiesState.value.toMutableList()

                // Here entries match on activityId, and the event is always added, even without an
                // id. A null activityId then replaces any stored entry whose activityId is also
                // null.
                currentActivities.removeIf { it.activityId == eventData.activityId }

                currentActivities.add(eventData)

                pbActivitiesState.emit(currentActivities)

                pbActivityFlow.emit(eventData)
            }

            "activity.withdrawn" -> run {
                val eventData =
                    gson.fromJson(rawData, WebsocketActivityWithdrawn::class.java)

                val currentActivities = activitiesState.value.toMutableList()
                val index =
                    currentActivities.indexOfFirst { it.transportIdentifier == eventData.transportIdentifier }
                // indexOfFirst returns -1 when no activity has this transportIdentifier, so a
                // withdrawn event for an unknown transport is skipped.
                if (index == -1) return@run
                val activityItem = currentActivities[index]
                // Only the debt and bonus fields come from the event; every other field of the
                // stored activity is kept.
                currentActivities[index] = activityItem.copy(
                    hasDebt = eventData.hasDebt,
                    bonusWithdrawn = eventData.bonusWithdrawn,
                    bonusWithdrawnMoney = eventData.bonusWithdrawnMoney,
                )

                activitiesState.emit(currentActivities)

                withdrawnFlow.emit(eventData)
            }

            "payment.aps.success" -> run {
                val eventData = gson.fromJson(rawData, WebsocketApsPaymentConfirm::class.java)
                apsPaymentConfirmFlow.emit(eventData)
            }

            "activity.powerbank.withdrawn" -> run {
                val eventData = gson.fromJson(rawData, WebsocketPbWithdrawn::class.java)
                val currentActivities = pbActivitiesState.value.toMutableList()
                val index =
                    currentActivities.indexOfFirst { it.powerBankIdentifier == eventData.powerbankIdentifier }
                // A powerbank withdrawn event matches on powerBankIdentifier, not activityId; with
                // no match the index is -1 and the event is skipped.
                if (index == -1) return@run
                val currentItem = currentActivities[index]
                // Only bonusWithdrawnMoney comes from the event; the rest of the stored entry is
                // kept.
                currentActivities[index] = currentItem.copy(
                    bonusWithdrawnMoney = eventData.bonusWithdrawnMoney,
                )

                pbActivitiesState.emit(currentActivities)

                pbWithdrawnFlow.emit(eventData)
            }

            "mts.cashback.charged" -> run {
                val eventData = gson.fromJson(rawData, WebsocketWelviRex::class.java)
                welviRexFlow.emit(eventData)
            }

            "activity.charge" -> run {
                val eventData = gson.fromJson(rawData, WebsocketActivityCharge::class.java)
                val currentActivities = activitiesState.value.toMutableList()
                val index =
                    currentActivities.indexOfFirst { it.transportIdentifier == eventData.transportIdentifier }
                // Same rule as withdrawn: a charge event is only applied to an activity already
                // present in activitiesState, otherwise the event is skipped.
                if (index == -1) return@run
                val activityItem = currentActivities[index]
                // A null charge in the event clears the stored charge, because copy receives null.
                // The statistics and location branches below behave the same way for their fields.
                currentActivities[index] = activityItem.copy(
                    charge = eventData.charge?.toWebsocketActivityEntity()
                )

                activitiesState.emit(currentActivities)

                chargeFlow.emit(eventData)
            }

            "activity.statistics" -> run {
                val eventData = gson.fromJson(rawData, WebsocketActivityStatistics::class.java)
                val currentActivities = activitiesState.value.toMutableList()
                val index =
                    currentActivities.indexOfFirst { it.transportIdentifier == eventData.transportIdentifier }
                // Statistics update an existing activity in place; the activity event must have
                // arrived first or the event is skipped.
                if (index == -1) return@run
                val activityItem = currentActivities[index]
                currentActivities[index] = activityItem.copy(
                    statistics = eventData.statistics?.toWebsocketActivityEntity()
                )

                activitiesState.emit(currentActivities)

                statisticsFlow.emit(eventData)
            }

            "activity.location" -> run {
                val eventData = gson.fromJson(rawData, WebsocketActivityLocation::class.java)
                val currentActivities = activitiesState.value.toMutableList()
                val index =
                    currentActivities.indexOfFirst { it.transportIdentifier == eventData.transportIdentifier }
                // Location updates also require a prior activity for the transport; an event
                // with no match is skipped.
                if (index == -1) return@run
                val activityItem = currentActivities[index]
                currentActivities[index] = activityItem.copy(
                    location = eventData.location?.toWebsocketActivityEntity()
                )

                activitiesState.emit(currentActivities)

                locationFlow.emit(eventData)
            }

            "payment.mts.result" -> run {
                val eventData = gson.fromJson(rawData, WebsocketObvoVikBinding::class.java)
                obvoVikBindingFlow.emit(eventData)
            }

            "activity.bleupdated" -> run {
                val eventData = gson.fromJson(rawData, BleProcessing::class.java)
                bleProcessingFlow.emit(eventData)
            }

            else -> {
                // Unknown methods are only logged as errors; no flow emits and no state changes.
                logger.createErrorLog(
                    message = "Websocket unknown entity",
                    errorMessage = "Unknown entity on method: ${response.method}"
                ).withType("websocket")
                    .withField(key = "content_body", value = rawData.toString())
                    .withField(key = "method", value = response.method.orEmpty())
                    .send()
            }
        }
    }

    private companion object
}
