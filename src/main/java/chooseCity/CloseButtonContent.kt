package chooseCity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import c0.h0_2
import brasalor.ChooseCityAction

internal class CloseButtonContent(private val onAction: (ChooseCityAction) -> Unit) {

    @Composable
    operator fun invoke() {
        renderCloseButton()
    }

    @Composable
    private fun renderCloseButton() {
        // The background color comes from resources so the bar matches the sheet and list behind
        // it.
        Box(
            h0_2.b(
                Modifier
                    .background(colorResource(IdResources.background))
            )
        ) {
            ChooseCityBottomBarEntry(
                {
                    // The bottom bar entry's click always reports confirmation, whatever city is
                    // currently checked.
                    onAction.invoke(ChooseCityAction.OnConfirmClicked)
                }
            )
        }
    }
}
