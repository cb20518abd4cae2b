package debts.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Runs the activity collection and the websocket transport collection side by side
// and waits for both to finish.
internal fun DebtsViewModel.transportLaunchBlock(): suspend CoroutineScope.() -> Unit = {
    joinAll(
        launch(block = CollectActivitiesAction(this@transportLaunchBlock)),
        launch { transportCollector() },
    )
}
