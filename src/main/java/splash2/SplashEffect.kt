/*
 * One-off splash effects: an update screen of a given type, help, map or welcome navigation.
 */
package splash2

import ru.altavan.core_flagr.api.entity.UpdateType

sealed class SplashEffect {
    data class ShowUpdateScreen(val updateType: UpdateType) : SplashEffect()
    data object ShowHelp : SplashEffect()
    data object ShowMapScreen : SplashEffect()
    data object ShowWelcomeScreen : SplashEffect()
}
