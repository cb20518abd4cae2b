/*
 * Keeps the active-ride screen state in step with the websocket activity list and the shared
 * selected-activity id, and passes sheet height changes on as padding events. Collectors started
 * in init write activityCount and currentIndex. A page swipe only publishes the matching activity
 * id, and the index is set once that id returns through the id flow.
 */
package feature.mainscreen

import androidx.lifecycle.viewModelScope
import app.fragment.callbacks.PayEventListener
import app.websocket.mapping.WebsocketEvents
import app.util3.SharedInstanceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import activities.ActivityIdChannel
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.feature_main_screen.api.entity.ChangeActiveRidePadding
import ru.altavan.feature_main_screen.api.entity.CloseActiveRide
import ride.state.ActiveRideState
import ride.state.RideEvent
import ui.base.MviViewModel

class MainScreenPresenter(
    private val featureScreenInteractor: PayEventListener,
    private val websocketInteractor: WebsocketEvents,
    private val pageInteractor: ActivityIdChannel,
) : MviViewModel<ActiveRideState, Any, RideEvent>(ActiveRideState()) {

    init {
        // Observe the activity list and the selected page at the same time
        viewModelScope.launch {
            // Each flow is collected in its own async child, so updates on one flow are not held
            // up by the other.
            awaitAll(
                async { websocketInteractor.activities.collect(::onActivitiesUpdate) },
                async { pageInteractor.getActivityIdFlow().filterNotNull().collect(::onPageChanged) }
            )
        }
    }

    private fun openActivity(page: Int) {
        viewModelScope.launch {
            // A page past the end of the list or an activity without an id is ignored, and no id
            // is published.
            val current = websocketInteractor.activities.value.getOrNull(page) ?: return@launch
            val id = current.activityId ?: return@launch

            pageInteractor.emitActivityId(id)
        }
    }

    private fun onActivitiesUpdate(activities: List<WebsocketActivity>) {
        // An empty list sends the close event and leaves activityCount at its last value.
        if (activities.isEmpty()) {
            featureScreenInteractor.onEvent(CloseActiveRide)
            return
        }

        viewModelScope.launch {
            updateState {
                it.copy(
                    activityCount = activities.size
                )
            }
        }
    }

    private fun onPageChanged(id: String) {
        viewModelScope.launch {
            SharedInstanceHolder

            // For example, an id held by the third activity gives index 2. An id not in the
            // current list gives -1 and leaves currentIndex unchanged.
            val index = websocketInteractor.activities.value.indexOfFirst { it.activityId == id }

            if (index == -1) {
                return@launch
            }

            updateState {
                it.copy(
                    currentIndex = index
                )
            }
        }
    }

    private fun updatePadding(height: Int) {
        featureScreenInteractor.onEvent(
            ChangeActiveRidePadding(
                padding = height
            )
        )
    }

    override fun handleEvent(event: RideEvent) {
        when (event) {
            is RideEvent.OnSheetHeightChange -> updatePadding(event.height)
            is RideEvent.OnPageChange -> openActivity(event.index)
        }
    }
}
