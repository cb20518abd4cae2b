/*
 * Connects the components list to its EventDispatcher. Clicks from ComponentsView go to
 * handleEvent, and collectSideEffect maps each emitted NavigationEvent either to a router call on
 * the host activity's support fragment manager or to a back-stack pop. System bar setup is applied
 * after the content.
 */
package debugmenu.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.events.dispatch.EventDispatcher
import app.events.dispatch.NavigationEvent
import app.ui.fragment.FragmentTransitions
import org.koin.compose.koinInject
import ui.compose.SystemBarsConfiguration

@Composable
internal fun ComponentsScreen(
    viewModel: EventDispatcher,
    router: FragmentTransitions = koinInject()
) {
    viewModel.collectAsState()
    // This cast throws a ClassCastException if the composition's context is not a
    // FragmentActivity, so the screen must be hosted by one.
    val activity = LocalContext.current as FragmentActivity

    ComponentsView(
        onEvent = { viewModel.handleEvent(it) }
    )

    // The when has one branch per NavigationEvent case, and each branch passes the same activity's
    // supportFragmentManager.
    viewModel.collectSideEffect { effect ->
        when (effect) {
            NavigationEvent.ShowButtonsScreen -> router.showMap(
                activity.supportFragmentManager
            )

            NavigationEvent.ShowCellScreen -> router.showHistory(
                activity.supportFragmentManager
            )

            NavigationEvent.ShowDividerScreen -> router.showGpsPrompt(
                activity.supportFragmentManager
            )

            NavigationEvent.ShowProcessingScreen -> router.showRide(
                activity.supportFragmentManager
            )

            NavigationEvent.ShowSkeletonScreen -> router.showRating(
                activity.supportFragmentManager
            )

            NavigationEvent.ShowTopBarScreen -> router.showLoader(
                activity.supportFragmentManager
            )

            // Pops the top back-stack entry and returns to the fragment below it.
            NavigationEvent.BackToDebugMenu -> activity.supportFragmentManager.popBackStack()
        }
    }

    SystemBarsConfiguration()
}
