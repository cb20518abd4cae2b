/*
 * Wires the first-name edit screen the same way as the last-name one: the name from state goes
 * into EditFieldScreen, edits go out as OnUpdateName, and a two-character minimum decides whether
 * the text is valid.
 */
package profile2

import resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.profile.editfield.EditFieldScreen

private fun dispatchNameChange(
    viewModel: ProfileViewModel,
    text: String,
) {
    viewModel.handleEvent(ProfileEvent.OnUpdateName(text))
}

/**
 * Same rule as for the last name: fewer than two characters fails, and that includes the empty
 * string.
 */
private fun isNameValid(text: String): Boolean = text.length >= 2

@Composable
internal fun ProfileEditNameScreen(
    viewModel: ProfileViewModel,
    navController: NavController,
    state: ProfileState,
) {
    val stringResource = stringResource(ResourceIds.profileEditNameTitle)
    val stringResource2 = stringResource(ResourceIds.profileEditNameSubtitle)
    val stringResource3 = stringResource(ResourceIds.profileEditNameHint)
    // If there is no profile or no name, the field starts empty.
    val value = state.profile?.name ?: ""
    // The callback is rebuilt only when viewModel changes; the validator captures nothing that
    // changes and is kept once.
    val onValueChange: (String) -> Unit = remember(viewModel) { { text: String -> dispatchNameChange(viewModel, text) } }
    val isValid: (String) -> Boolean = remember { { text: String -> isNameValid(text) } }
    // Only resources, value, callbacks and test tags are given; length and line settings stay at
    // EditFieldScreen's defaults.
    EditFieldScreen(
        appBar = stringResource,
        buttonText = stringResource2,
        hint = stringResource3,
        text = value,
        contentEdited = onValueChange,
        validator = isValid,
        navController = navController,
        backButtonTestId = "ProfileEditNameBackButton",
        acceptButtonTestId = "ProfileEditNameAcceptButton",
        fieldTestId = "ProfileEditNameField",
    )
}
