/*
 * Draws the city picker toolbar and forwards its user actions through the supplied callback.
 */
package chooseCity

import androidx.compose.runtime.Composable
import brasalor.ChooseCityAction

internal class ChooseCityContent(private val onAction: (ChooseCityAction) -> Unit) {

    @Composable
    operator fun invoke() {
        renderCityScreen()
    }

    @Composable
    private fun renderCityScreen() {
        Toolbar(onAction)
    }
}
