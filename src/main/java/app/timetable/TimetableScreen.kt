/*
 * Renders the view model's current state and dismisses the owning sheet when the view model emits
 * Finish.
 */
package app.timetable

import androidx.compose.runtime.Composable

@Composable
fun TimetableScreen(
    viewModel: PbTimetableViewModel,
    sheet: PbTimetableBottomSheet,
) {
    PbTimetableView(
        state = viewModel.collectAsState().value,
        onEvent = { viewModel.onEvent(it) }
    )
    viewModel.collectSideEffect {
        when (it) {
            PbTimetableEffect.Finish -> sheet.dismiss()
        }
    }
}
