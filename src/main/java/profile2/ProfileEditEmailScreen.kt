/*
 * Wires the email edit screen: it reads the current email from state and shows it in
 * EditFieldScreen as a multi-line field with maxLength 999. Each edit is forwarded as
 * OnUpdateEmail, and input is checked with the email rule below.
 */
package profile2

import resources.ResourceIds
import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.profile.editfield.EditFieldScreen

private fun dispatchEmailChange(
    viewModel: ProfileViewModel,
    text: String,
) {
    viewModel.handleEvent(ProfileEvent.OnUpdateEmail(text))
}

private fun isEmailValid(text: String): Boolean =
    text.length == 0 ||
        Patterns.EMAIL_ADDRESS
            .matcher(text)
            .matches()

@Composable
internal fun ProfileEditEmailScreen(
    viewModel: ProfileViewModel,
    navController: NavController,
    state: ProfileState,
) {
    val stringResource = stringResource(ResourceIds.profileEditEmailTitle)
    val stringResource2 = stringResource(ResourceIds.profileEditEmailSubtitle)
    val stringResource3 = stringResource(ResourceIds.profileEditEmailHint)
    // If there is no profile or no email, the field starts empty.
    val value = state.profile?.email ?: ""
    // The callback is rebuilt only when viewModel changes; the validator captures nothing that
    // changes and is kept once.
    val onValueChange: (String) -> Unit = remember(viewModel) { { text: String -> dispatchEmailChange(viewModel, text) } }
    val isValid: (String) -> Boolean = remember { { text: String -> isEmailValid(text) } }
    // Unlike the CPF screen, isCpf is not passed, so EditFieldScreen's default for it applies.
    EditFieldScreen(
        appBar = stringResource,
        buttonText = stringResource2,
        hint = stringResource3,
        text = value,
        maxLength = 999,
        singleLine = false,
        contentEdited = onValueChange,
        validator = isValid,
        navController = navController,
        backButtonTestId = "ProfileEditEmailBackButton",
        acceptButtonTestId = "ProfileEditEmailAcceptButton",
        fieldTestId = "ProfileEditEmailField",
    )
}
