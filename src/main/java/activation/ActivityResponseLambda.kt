/*
 * Store action that routes an untyped value into activity updates. A websocket activity is first
 * mapped to a response by the view model's mapper. An activities response feeds each of its
 * activities in turn. Any other value, null included, is ignored.
 */
package activation

import store.StoreScope
import store.send

import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ActivitiesResponse

internal class ActivityResponseLambda(
    private val value: Any?,
    private val viewModel: ActivationViewModel,
) : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {
    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        when (value) {
            is WebsocketActivity ->
                with(viewModel) { store.onActivityUpdate(viewModel.activityMapper.toActivityResponse(value)) }
            is ActivitiesResponse -> {
                // A null activities list sends no update. Otherwise each activity gets its own
                // onActivityUpdate call, in list order.
                value.activities?.forEach { with(viewModel) { store.onActivityUpdate(it) } }
            }
            else -> Unit
        }
    }
}
