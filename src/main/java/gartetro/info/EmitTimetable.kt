/*
 * Store action that emits an OpenTimetable event with the timetable held in the current info view
 * state.
 */
package gartetro.info

import store.StoreScope
import store.emit
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable

internal class EmitTimetable : suspend (StoreScope<SollaTraState, SollaTraEvent>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, SollaTraEvent>) {
        // Emits nothing when no timetable is set.
        scope.state.sollaTraInfoView.timetable?.let { timetable: SollaTraTimetable ->
            scope.emit(SollaTraEvent.OpenTimetable(timetable))
        }
    }
}
