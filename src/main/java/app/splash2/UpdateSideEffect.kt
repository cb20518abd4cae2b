/*
 * Closed set of one-off navigation outcomes; only ShowUpdateScreen carries data, the update type
 * to present.
 */
package app.splash2

import ru.altavan.core_flagr.api.entity.UpdateType

sealed class UpdateSideEffect {
    data class ShowUpdateScreen(val updateType: UpdateType) : UpdateSideEffect()
    data object ShowMapScreen : UpdateSideEffect()
    data object ShowHelp : UpdateSideEffect()
    data object ShowWelcomeScreen : UpdateSideEffect()
}
