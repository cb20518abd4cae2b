/*
 * Draws the comment bottom-sheet screen and wires it to SurveyCauseViewModel. The title,
 * placeholder and comment text all come from the survey cause model held in the collected state.
 * The back icon, the save button and each text edit are turned into CommentEvent values passed to
 * handleEvent. Side effects from the view model are collected separately. A Finish effect hands
 * the model to the parent fragment manager as a fragment result and then dismisses the sheet.
 */
package cyrovo.comment

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.resources.R
import app.theme.unboundedClickable
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.bodyStyle
import ui.compose.title3Style
import app.ui.buttons.primaryButton
import uikit.theme.withTestId

@Composable
internal fun CyroVoCommentScreen(viewModel: SurveyCauseViewModel, bottomSheet: CyroVoCommentBottomSheet) {
    // Delegated state, so the screen recomposes whenever the view model publishes a new state.
    val state by viewModel.collectAsState()

    Scaffold(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .statusBarsPadding()
            .imePadding(),
        topBar = {
            TopBar(state.surveyCauseModel.title) {
                // The back icon only reports Cancel; any closing of the sheet depends on the view
                // model.
                viewModel.handleEvent(CommentEvent.Cancel)
            }
        },
        bottomBar = {
            BottomBar {
                viewModel.handleEvent(CommentEvent.Confirm)
            }
        },
        content = { paddingValues ->
            Content(state, { text ->
                viewModel.handleEvent(CommentEvent.TextChanged(text))
            }, paddingValues)
        }
    )

    // Each side effect is routed to handleSideEffect together with the owning bottom sheet.
    viewModel.collectSideEffect { handleSideEffect(it, bottomSheet) }
}

@Composable
private fun TopBar(@StringRes title: Int, onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.background))
            .padding(horizontal = 20.dp, vertical = 26.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The back icon has no content description.
        Image(
            modifier = Modifier.unboundedClickable(onClick = onBack),
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = null,
        )
        // The title fills the full width and is centered, so it stays centered on the bar
        // regardless of the icon's width at the start.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = title),
            style = title3Style(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun BottomBar(onSave: () -> Unit) {
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.background))
            .padding(20.dp)
            .navigationBarsPadding()
    ) {
        // The save action is the button's click callback.
        primaryButton(
            Modifier
                .fillMaxWidth()
                .withTestId("CyroVoCommentSaveButton"),
            text = stringResource(id = R.string.save),
            onClick = onSave,
        )
    }
}

@Composable
private fun Content(state: CyroVoCommentState, onChange: (String) -> Unit, paddingValues: PaddingValues) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(colorResource(id = R.color.background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // fillMaxSize lets the field take all space between the top and bottom bars.
        TextField(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 4.dp)
                .withTestId("CyroVoCommentField"),
            value = state.surveyCauseModel.comment,
            onValueChange = onChange,
            textStyle = bodyStyle(),
            placeholder = {
                Text(
                    color = colorResource(id = R.color.placeholder),
                    text = stringResource(id = state.surveyCauseModel.placeholder)
                )
            },
            // Field blends into the sheet: background and indicator use the same color
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(id = R.color.background),
                focusedIndicatorColor = colorResource(id = R.color.background),
                unfocusedIndicatorColor = colorResource(id = R.color.background),
            ),
        )
    }
}

/**
 * Publishes the model as a fragment result and closes the sheet. With default Finish values,
 * listeners registered on the parent fragment manager for "rent rate comment code" receive a
 * bundle whose "rent rate comment result" entry holds the model, which may be null. The result is
 * set before dismiss() is called.
 */
private fun handleSideEffect(sideEffect: CommentSideEffect, bottomSheet: CyroVoCommentBottomSheet) {
    when(sideEffect){
        is CommentSideEffect.Finish -> {
            bottomSheet.parentFragmentManager.setFragmentResult(
                sideEffect.code,
                bundleOf(sideEffect.resultKey to sideEffect.surveyCauseModel)
            )
            bottomSheet.dismiss()
        }
    }
}
