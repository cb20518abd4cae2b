/*
 * Draws the full-screen status area of the card binding screen and switches its content on
 * state.screenState. A Box over the general background colour stacks two layers: a top row whose
 * later button appears only on Error and calls onLaterClick, and a centred column with an animated
 * status visual and a message line beneath it. The visual and the message are chosen separately,
 * so on Error the user sees the fixed error string inside ErrorView and state.errorMessage as the
 * text below it.
 */
package app.cardbinding.view2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import mercado.binding.state.CardBindingStatus
import mercado.binding.state.MivaLorState
import ui.compose.labelStyle
import ui.compose.title4Style
import uikit.theme.withTestId

@Composable
fun BindingStateView(
    state: MivaLorState,
    onLaterClick: () -> Unit
) {
    val topSpacing = remember(state.screenState) {
        if (state.screenState == CardBindingStatus.Error) 15.dp else 32.dp
    }

    // Only Error and Loading produce text; for the other statuses the Text below still keeps its
    // 16 dp top padding but shows an empty string.
    val statusMessage = when (state.screenState) {
        CardBindingStatus.Error -> state.errorMessage
        CardBindingStatus.Loading -> stringResource(R.string.feature_mercado_card_binding_mp_generation)
        CardBindingStatus.Success -> ""
        CardBindingStatus.CardEntering -> ""
        CardBindingStatus.GetDataFail -> ""
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.bg_mp_general))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // align(Alignment.End) pushes the button to the right edge of the full-width column,
            // 12 dp in from that edge, and it animates in and out as the status enters or leaves
            // Error.
            AnimatedVisibility(
                modifier = Modifier.padding(end = 12.dp).align(Alignment.End),
                visible = (state.screenState == CardBindingStatus.Error),
            ) {
                TextButton(
                    modifier = Modifier.withTestId("CardBindingErrorLaterButton"),
                    onClick = onLaterClick,
                ) {
                    Text(
                        text = stringResource(R.string.feature_mercado_card_binding_later),
                        modifier = Modifier,
                        style = labelStyle(colorResource(R.color.white)),
                    )
                }
            }
        }

        // Centred in the Box, and the 60 dp bottom padding lifts the visible content slightly
        // above the true centre; the 29 dp side padding keeps long messages off the screen edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.Center)
                .wrapContentHeight()
                .padding(start = 29.dp, end = 29.dp, bottom = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Keyed on screenState, so every status change animates from the old view to the new
            // one; CardEntering renders nothing, which leaves this area empty while a card is
            // being entered.
            AnimatedContent(state.screenState, label = "") { targetState ->
                when (targetState) {
                    // Error and GetDataFail both reuse ErrorView and differ only in the string
                    // resource they pass to it.
                    CardBindingStatus.Error -> ErrorView(errorText = stringResource(R.string.feature_mercado_card_binding_error_message))

                    CardBindingStatus.GetDataFail -> ErrorView(
                        errorText = stringResource(R.string.feature_mercado_card_binding_error)
                    )

                    CardBindingStatus.Loading -> LoadingView()

                    CardBindingStatus.Success -> SuccessView()

                    CardBindingStatus.CardEntering -> {}
                }
            }

            // The message is recomputed on every recomposition from the current status rather than
            // from the animated targetState, so it changes at once while the visual above is still
            // animating.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = statusMessage,
                textAlign = TextAlign.Center,
                style = title4Style(colorResource(R.color.white)),
            )
        }
    }
}
