/*
 * One-time navigation commands from the view model. Each object matches one branch in the sheet's
 * handler.
 */
package draverio

sealed class DraveRioSideEffect {
    data object OpenHelpSheet : DraveRioSideEffect()
    data object OpenCyviRioVerificationInfo : DraveRioSideEffect()
    data object OpenCyviRioLinking : DraveRioSideEffect()
    data object OpenCyviRioBrowserLinking : DraveRioSideEffect()
    data object Finish : DraveRioSideEffect()
}
