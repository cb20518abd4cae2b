/*
 * Results the processing flow can deliver, each a singleton data object.
 */
package obvovik.processing

sealed class ObvoVikProcessingResult {
    data object SetCardBoundResult : ObvoVikProcessingResult()
    data object ReturnResult : ObvoVikProcessingResult()
    data object ReturnWidgetResult : ObvoVikProcessingResult()
    data object OnReturnToEntryPointResult : ObvoVikProcessingResult()
}
