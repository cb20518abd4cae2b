/*
 * Draws the picker's bottom bar in a box filled with the background colour and lifted above the
 * system navigation bar. Pressing the bar's button sends OnConfirmClicked through the callback,
 * which is the only action this class emits.
 */
package chooseCity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import androidx.compose.foundation.layout.navigationBarsPadding
import brasalor.ChooseCityAction

internal class CloseButtonContent(private val onAction: (ChooseCityAction) -> Unit) {

    @Composable
    operator fun invoke() {
        renderCloseButton()
    }

    @Composable
    private fun renderCloseButton() {
        Box(
            
                Modifier
                    .background(colorResource(IdResources.background)).navigationBarsPadding()
        ) {
            ChooseCityBottomBar(
                {
                    // This lambda is passed by position as ChooseCityBottomBar's first argument.
                    onAction.invoke(ChooseCityAction.OnConfirmClicked)
                }
            )
        }
    }
}
