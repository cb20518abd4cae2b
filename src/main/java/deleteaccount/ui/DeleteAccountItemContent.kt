/*
 * Renders the delete-account screen body as a lazy-list item: a centered title and description,
 * the code input bound to the digit states and focus requesters, and a delete button. The button
 * is enabled only when codeComplete is true and deleteState is not loading, and its click hands
 * the code built from the digits to the view model.
 */
package deleteaccount.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.withTestId
import uikit.theme.AppTheme as AppTheme2
import uikit.ActionButton

/**
 * Implements the composable LazyItemScope lambda type directly, so an instance can be passed
 * wherever item content is expected; the digit and focus arrays are the same instances CodeInput
 * receives.
 */
internal class DeleteAccountItemContent(
        val digits: Array<MutableState<TextFieldValue>>,
        val focusRequesters: Array<FocusRequester>,
        val codeComplete: Boolean,
        val viewModel: DeleteAccountViewModel,
        val deleteState: State<CardItem>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Spacer(Modifier.height(36.dp))
        Text(
            text = stringResource(ResourceIds.deleteAccountTitle),
            style = AppTheme2.typography.title,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(ResourceIds.deleteAccountDescription),
            style = AppTheme2.typography.body,
            color = colorResource(IdResources.descriptionText),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(48.dp))
        CodeInput(digits, focusRequesters)
        Spacer(Modifier.height(48.dp))
        // Enabled also requires deleteState not to be loading, so a second tap cannot resubmit
        // while a request runs, whereas isActive follows codeComplete alone; onClick builds the
        // code from the digit values current at click time.
        ActionButton(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .withTestId("DeleteAccountDeleteButton"),
            enabled = codeComplete && !deleteState.value.isLoading,
            text = stringResource(ResourceIds.deleteAccountButton),
            isActive = codeComplete,
            onClick = {
                viewModel.handleEvent(DeleteAccountAction.InitAction(buildCode(digits)))
            },
        )
    }
}
