/*
 * Events the processing view model receives; the fragment sends Init and OnResumed.
 */
package obvovik.processing

sealed class ObvoVikProcessingAction {
    data object Init : ObvoVikProcessingAction()
    data object OnBackClick : ObvoVikProcessingAction()
    data object OnResumed : ObvoVikProcessingAction()
    data object OnReturnToEntryPoint : ObvoVikProcessingAction()
}
