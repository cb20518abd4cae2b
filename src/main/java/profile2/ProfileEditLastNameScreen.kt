/*
 * Wires the last-name edit screen: the current lastName from state is shown in EditFieldScreen,
 * and each edit is sent to the view model as OnUpdateLastName. The text is accepted only when it
 * has at least two characters.
 */
package profile2

import resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.profile.editfield.EditFieldScreen

private fun dispatchLastNameChange(
    viewModel: ProfileViewModel,
    text: String,
) {
    viewModel.handleEvent(ProfileEvent.OnUpdateLastName(text))
}

/**
 * Length counts every character, spaces included: "Li" passes, "L" fails, and two spaces pass.
 */
private fun isLastNameValid(text: String): Boolean = text.length >= 2

@Composable
internal fun ProfileEditLastNameScreen(
    viewModel: ProfileViewModel,
    navController: NavController,
    state: ProfileState,
) {
    val stringResource = stringResource(ResourceIds.profileEditLastNameTitle)
    val stringResource2 = stringResource(ResourceIds.profileEditNameSubtitle)
    val stringResource3 = stringResource(ResourceIds.profileEditLastNameHint)
    // If there is no profile or no lastName, the field starts empty.
    val value = state.profile?.lastName ?: ""
    // The callback is rebuilt only when viewModel changes; the validator captures nothing that
    // changes and is kept once.
    val onValueChange: (String) -> Unit = remember(viewModel) { { text: String -> dispatchLastNameChange(viewModel, text) } }
    val isValid: (String) -> Boolean = remember { { text: String -> isLastNameValid(text) } }
    // No maxLength or singleLine is passed, so EditFieldScreen's defaults apply; the button text
    // uses the name subtitle resource.
    EditFieldScreen(
        appBar = stringResource,
        buttonText = stringResource2,
        hint = stringResource3,
        text = value,
        contentEdited = onValueChange,
        validator = isValid,
        navController = navController,
        backButtonTestId = "ProfileEditLastNameBackButton",
        acceptButtonTestId = "ProfileEditLastNameAcceptButton",
        fieldTestId = "ProfileEditLastNameField",
    )
}
