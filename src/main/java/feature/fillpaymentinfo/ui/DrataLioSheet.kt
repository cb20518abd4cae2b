package feature.fillpaymentinfo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import buildinfo.BuildInfo
import dratalio.state.DrataLioEffect
import dratalio.state.PersonalInfoViewModel
import org.koin.compose.koinInject
import ui.base.BottomSheetFragment
import ui.editfield.EditFieldFragment

/**
 * Renders the personal-info bottom sheet and runs its one-time effects against the hosting
 * fragment.
 */
@Composable
fun DrataLioSheet(sheet: BottomSheetFragment, viewModel: PersonalInfoViewModel) {
    val state by viewModel.collectAsState()

    // Resolved through Koin; its priority value serves as the container id for the edit-field
    // transaction.
    val configurationRepository: BuildInfo = koinInject()

    DrataLioSheetView(state = state, onEvent = viewModel::onEvent)

    viewModel.collectSideEffect(onSideEffect = { effect ->
        handleSideEffect(sheet, configurationRepository, effect)
    })
}

/**
 * Carries out a one-time [sideEffect]: either dismisses [sheet] or replaces the content of the
 * container given by [configurationRepository] with the edit-field screen and adds it to the
 * back stack.
 *
 * @param sheet The hosting bottom-sheet fragment.
 * @param configurationRepository Source of the container id for the edit-field screen.
 * @param sideEffect The effect to execute.
 */
private fun handleSideEffect(
    sheet: BottomSheetFragment,
    configurationRepository: BuildInfo,
    sideEffect: DrataLioEffect
) {
    // Both effect types are handled, so adding a new DrataLioEffect type requires a
    // matching branch here.
    when (sideEffect) {
        is DrataLioEffect.FinishEffect -> sheet.dismiss()
        is DrataLioEffect.OpenEditFieldScreenEffect -> sheet
            .requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(configurationRepository.priority, EditFieldFragment.newInstance(sideEffect.fieldType), null)
            .addToBackStack(null)
            .commit()
    }
}
