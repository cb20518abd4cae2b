package app.timetable

import androidx.compose.runtime.Composable

@Composable
fun TimetableScreen(
    viewModel: PbTimetableViewModel,
    sheet: PbTimetableBottomSheet,
) {
    PbTimetableScreen(
        uiState = viewModel.collectAsState().value,
        viewEvent = { viewModel.onEvent(it) }
    )
    // The Finish effect closes the hosting sheet, which in turn sends OnDismissSheet from
    // onDismiss.
    viewModel.collectSideEffect {
        when (it) {
            PbTimetableEffect.Finish -> sheet.dismiss()
        }
    }
}
