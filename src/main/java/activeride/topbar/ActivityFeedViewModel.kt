/*
 * Keeps the top bar state in step with the websocket activity list and the chosen activity. Each
 * new list rebuilds the emoji slots and the take-more flag, and each non-null id from the page
 * channel becomes the selected id. A tab change reads the slot at the tapped index and sends its
 * activity id into that same channel, so the selection comes back through the page flow.
 */
package activeride.topbar

import androidx.lifecycle.viewModelScope
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import dratalio.state2.FillInfoAction
import dratalio.state2.ScreenEvent
import dratalio.state2.TopBarState
import activities.ActivityIdChannel
import activities.ActivitySlotAssigner
import activities.BeltaLixChecker
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ui.base.MviViewModel

class ActivityFeedViewModel(
    private val emojiInteractor: ActivitySlotAssigner,
    private val websocketInteractor: WebsocketEvents,
    private val maxActivityCountInteractor: BeltaLixChecker,
    private val pageInteractor: ActivityIdChannel,
) : MviViewModel<TopBarState, ScreenEvent, FillInfoAction>(
    initialState = TopBarState()
) {

    init {
        viewModelScope.launch {
            // Both collectors run side by side, and the launched coroutine waits until both flows
            // complete.
            awaitAll(
                async { websocketInteractor.activities.collect(::onActivitiesChanged) },
                async { pageInteractor.getActivityIdFlow().filterNotNull().collect(::onPageChanged) }
            )
        }
    }

    override fun onEvent(event: FillInfoAction) {
        viewModelScope.launch {
            when (event) {
                is FillInfoAction.ChangeTab -> loadPageAt(event.index)
                FillInfoAction.TakeMore -> emitSideEffect(ScreenEvent.OnTakeMore)
            }
        }
    }

    /**
     * Передаёт в [pageInteractor] идентификатор активности со страницы [index], если такая страница есть
     */
    private fun loadPageAt(index: Int) {
        viewModelScope.launch {
            // An index outside the slots, such as 3 when there are two emojis, or a slot without
            // an id stops here and nothing is emitted.
            val activityId = currentState
                .emojis.getOrNull(index)
                ?.activityId ?: return@launch
            // The selected id is not set here; it changes only when onPageChanged receives this id
            // from the channel flow.
            pageInteractor.emitActivityId(activityId)
        }
    }


    private fun onActivitiesChanged(activities: List<WebsocketActivity>) {
        viewModelScope.launch {
            // The flag is computed before the state update, using the size of this list.
            val isBeltaLixAllowed = maxActivityCountInteractor
                .isBeltaLixAllowed(activities.size)

            updateState { state ->
                state.copy(
                    isAllowTakeMore = isBeltaLixAllowed,
                    emojis = emojiInteractor.slotsFor(activities)
                )
            }
        }
    }

    private fun onPageChanged(activityId: String) {
        viewModelScope.launch {
            updateState { state: TopBarState ->
                state.copy(
                    selectedActivityId = activityId
                )
            }
        }
    }

}
